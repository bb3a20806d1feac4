/*
 * Opens BookCommentListActivity for the book held by a BookDetailActivity.CommentAdapterListItem.
 * The extras use the same keys that BookCommentListActivity reads, and the comment count is the
 * one given to the constructor.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class OpenCommentListListener implements View.OnClickListener {
    final BookDetailActivity.CommentAdapterListItem item;
    final int commentCount;

    OpenCommentListListener(BookDetailActivity.CommentAdapterListItem item, int commentCount) {
        this.item = item;
        this.commentCount = commentCount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An empty book id opens nothing. "isFromReader" is not sent, so the comment list falls
        // back to false.
        if (!TextUtils.isEmpty(this.item.bookId)) {
            Intent intent = new Intent(this.item.getContext(), BookCommentListActivity.class);
            intent.putExtra("bookId", this.item.bookId);
            intent.putExtra("commentCount", this.commentCount);
            intent.putExtra("bookName", this.item.bookName);
            intent.putExtra("author", this.item.bookAuthor);
            intent.putExtra("grade", this.item.bookGrade);
            intent.putExtra("bookCover", this.item.bookCover);
            this.item.getContext().startActivity(intent);
        }

        // The analytics click tracking runs on every click, including clicks that open no screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
