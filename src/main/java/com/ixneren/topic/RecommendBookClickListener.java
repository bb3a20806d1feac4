/*
 * Click handler for a book shown in a topic reply header. It opens the book's detail page from the
 * header item's context and reports a book-click event for it.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RecommendBookClickListener implements View.OnClickListener {
    final CommentBooksBean bookBean;
    final TopicReplyDetailActivity.BookCommentHeaderItem headerItem;

    RecommendBookClickListener(TopicReplyDetailActivity.BookCommentHeaderItem bookCommentHeaderItem, CommentBooksBean commentBooksBean) {
        this.headerItem = bookCommentHeaderItem;
        this.bookBean = commentBooksBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // bookBean is dereferenced directly, so it must be non-null when the view is clicked.
        BookDetailLauncher.startBookDetail(this.headerItem.context, this.bookBean.getBookId(), "");
        // A ShelfBook with only the id, name and author serves as the analytics payload, and
        // nothing is added to the shelf.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(this.bookBean.getBookId());
        shelfBook.setBookName(this.bookBean.getBookName());
        shelfBook.setAuthorName(this.bookBean.getAuthorName());
        EventTracker.getInstance().trackBookClick(shelfBook, "RecommendedPositonClick", "", "", "", "", "toDetails");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
