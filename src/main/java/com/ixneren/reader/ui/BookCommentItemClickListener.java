/*
 * Opens BookCommentDetailActivity for a tapped comment. The book id and name come from the list
 * item, and the comment itself and its user go in as extras. The click is then tracked.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentItemClickListener implements View.OnClickListener {

    final BookCommentListActivity.BookCommentListItem listItem;
    final CommentBean comment;

    BookCommentItemClickListener(BookCommentListActivity.BookCommentListItem listItem, CommentBean comment) {
        this.listItem = listItem;
        this.comment = comment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listItem.context, BookCommentDetailActivity.class);
        intent.putExtra("bookID", listItem.bookID);
        intent.putExtra("bookName", listItem.bookName);
        // The extra named commentId holds the whole CommentBean, not just its id, so it must be
        // read back as that bean rather than as a string or number.
        intent.putExtra("commentId", comment);
        intent.putExtra("commentUser", comment.getUser());
        listItem.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
