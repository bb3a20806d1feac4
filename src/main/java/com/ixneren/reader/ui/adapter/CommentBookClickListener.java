/*
 * Handles a tap on a book cover in the user-center comment list. It logs the page button click,
 * opens that book's detail screen, then logs a book click built from the comment's book data. Both
 * the normal path and the early return end with the auto-track call.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentBookClickListener implements View.OnClickListener {
    final UserCenterCommentAdapter adapter;
    final CommentBooksBean bookBean;

    CommentBookClickListener(UserCenterCommentAdapter adapter, CommentBooksBean bookBean) {
        this.adapter = adapter;
        this.bookBean = bookBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no book bound there is nothing to open, so only the view click is reported.
        if (bookBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        com.ixneren.reader.util.EventTracker.getInstance().trackPageButtonClick("center_page_button_click", adapter.isMySelf, "书封");
        BookDetailLauncher.openBookDetail((Context) adapter.context, bookBean.getBookId(), "个人中心");
        // The tracker takes a ShelfBook, so one is built here with only the id, name and author
        // copied from the comment's book.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(bookBean.getBookId());
        shelfBook.setBookName(bookBean.getBookName());
        shelfBook.setAuthorName(bookBean.getAuthorName());
        com.ixneren.reader.util.EventTracker.getInstance().trackBookClick(shelfBook, "RecommendedPositonClick",
                "评论", "", "", "个人中心", "toDetails");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
