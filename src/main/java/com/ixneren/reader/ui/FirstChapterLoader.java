/*
 * Builds the first-chapter preview bean for the book detail screen and hands it to the activity's
 * first-chapter adapter. As a Runnable it runs on whatever thread the caller posts it to.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FirstChapterLoader implements Runnable {
    final BookDetailActivity activity;
    final  boolean first;
    final  String[] contentArray;
    final String chapterContent;
    final  String chapterName;

    FirstChapterLoader(BookDetailActivity activity, boolean first, String[] contentArray, String chapterContent, String chapterName) {
        this.activity = activity;
        this.first = first;
        this.contentArray = contentArray;
        this.chapterContent = chapterContent;
        this.chapterName = chapterName;
    }

    @Override
    public void run() {
        BookDetailActivity.FirstChapterContentBean chapterContentObj = activity.new FirstChapterContentBean();
        List<String> stringList = new ArrayList<>();
        // the first chapter preview is cut to 400 characters
        if (first && contentArray[0] != null && contentArray[0].length() > 400) {
            // The array slot itself is overwritten, so the caller's contentArray also holds the
            // shortened text afterwards.
            contentArray[0] = contentArray[0].substring(0, 400);
        }
        if (!TextUtils.isEmpty(contentArray[0])) {
            String s=contentArray[0];
            // Runs of blank lines collapse to one break before splitting, e.g. "a\n\n\nb" becomes
            // ["a","b"]; null or empty text leaves the list empty.
            stringList = new ArrayList<String>(Arrays.asList(s.replaceAll("\n{2,}", "\n").split("\n")));
        }
        chapterContentObj.setFirst(first);
        chapterContentObj.setChapterContent(chapterContent);
        chapterContentObj.setFisrtChapterName(chapterName);
        chapterContentObj.setContentList(stringList);
        activity.fistChapterItemAdapter.setData(chapterContentObj);
        // notifyDataSetChanged must follow setData so the list redraws with the new bean.
        activity.fistChapterItemAdapter.notifyDataSetChanged();
    }

}
