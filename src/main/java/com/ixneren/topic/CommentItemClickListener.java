package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** A tap on a topic comment row: opens the comment with its replies. */
class CommentItemClickListener implements View.OnClickListener {
    private final View.OnClickListener detail;

    CommentItemClickListener(TopListActivity.TopicListCommentAdapter adapter, CommentBean bean) {
        this.detail = new CommentDetailClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        detail.onClick(v);
    }
}
