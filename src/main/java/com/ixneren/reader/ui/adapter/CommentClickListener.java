/*
 * Opens the comment detail screen when a comment in the user-center list is tapped, after logging
 * the tap under the "评论" label. The book id and name, the comment object and its author go to the
 * screen as intent extras.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.BookCommentDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentClickListener implements View.OnClickListener {
    final UserCenterCommentAdapter adapter;
    final CommentBooksBean bookBean;
    final CommentBean commentBean;

    CommentClickListener(UserCenterCommentAdapter adapter, CommentBooksBean bookBean, CommentBean commentBean) {
        this.adapter = adapter;
        this.bookBean = bookBean;
        this.commentBean = commentBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        com.ixneren.reader.util.EventTracker.getInstance().trackPageButtonClick("center_page_button_click", adapter.isMySelf, "评论");
        Intent toDetail = new Intent(adapter.context, BookCommentDetailActivity.class);
        // A comment without book data still opens, and the screen then gets empty strings for
        // bookID and bookName instead of null.
        String bookID = (bookBean != null) ? bookBean.getBookId() : "";
        String bookName = (bookBean != null) ? bookBean.getBookName() : "";
        toDetail.putExtra("bookID", bookID);
        toDetail.putExtra("bookName", bookName);
        // The whole CommentBean goes under the "commentId" key and its user under "commentUser".
        // commentBean is dereferenced here, so it must be non-null.
        toDetail.putExtra("commentId", commentBean);
        toDetail.putExtra("commentUser", commentBean.getUser());
        adapter.context.startActivity(toDetail);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
