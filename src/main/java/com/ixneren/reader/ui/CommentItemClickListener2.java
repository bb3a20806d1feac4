/*
 * Opens BookCommentDetailActivity for the tapped comment. The book id and name come from the list
 * item, and the comment bean and its user are passed as extras. The tap is then tracked.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 评论项点击监听器
 */
class CommentItemClickListener2 implements View.OnClickListener {
    
    private final BookDetailActivity.CommentAdapterListItem item;
    private final CommentBean comment;
    
    CommentItemClickListener2(BookDetailActivity.CommentAdapterListItem item, CommentBean comment) {
        this.item = item;
        this.comment = comment;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(item.getContext(), BookCommentDetailActivity.class);
        intent.putExtra("bookID", item.bookId);
        intent.putExtra("bookName", item.bookName);
        // The extra keyed "commentId" carries the whole comment bean, not a numeric id, so the
        // receiving screen reads it back as that object.
        intent.putExtra("commentId", comment);
        intent.putExtra("commentUser", comment.getUser());
        item.getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
