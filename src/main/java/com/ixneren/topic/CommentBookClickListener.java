/*
 * Click handler for a book attached to a comment in the topic list. It opens that book's detail
 * page through the adapter's context, then reports a book-click event with a small ShelfBook
 * holding only the id, name and author.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentBookClickListener implements View.OnClickListener {
    final TopListActivity.TopicListCommentAdapter adapter;
    final CommentBooksBean bookBean;

    CommentBookClickListener(TopListActivity.TopicListCommentAdapter topicListCommentAdapter, CommentBooksBean commentBooksBean) {
        this.adapter = topicListCommentAdapter;
        this.bookBean = commentBooksBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no book bound, the tap is only reported to the click auto-tracker, so each exit
        // path still calls trackViewOnClick once.
        if (this.bookBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        BookDetailLauncher.startBookDetail(this.adapter.context, this.bookBean.getBookId(), "");
        // This ShelfBook only carries fields to the analytics call and is not added to the shelf.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(this.bookBean.getBookId());
        shelfBook.setBookName(this.bookBean.getBookName());
        shelfBook.setAuthorName(this.bookBean.getAuthorName());
        EventTracker.getInstance().trackBookClick(shelfBook, "RecommendedPositonClick", "", "", "", "", "toDetails");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
