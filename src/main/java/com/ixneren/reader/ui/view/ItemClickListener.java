/*
 * Opens the reader at a tapped bookmark's chapter and then finishes the activity that shows the
 * bookmark list.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

/**
 * A bookmark opens the reader at its chapter and closes the contents.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final BookMarkListContentView view;

    ItemClickListener(BookMarkListContentView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        ReaderRecordInfo mark = view.adapter.getItem(position);
        // All three are needed: a bookmark at that position, the book the list belongs to, and a
        // context that is an Activity. If any one is missing, the tap does nothing.
        if (mark != null && view.shelfBook != null && view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            // Opens the shelf book at the bookmark's chapter id, with "书签" passed as the label of
            // where the open came from.
            ExternalReaderManager.getInstance().openBook(activity, view.shelfBook, mark.getChapterId(), "书签");
            activity.finish();
        }
    }
}
