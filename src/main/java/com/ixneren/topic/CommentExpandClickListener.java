package com.ixneren.topic;

import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** The "more" of a long topic comment: opens the comment with its replies. */
class CommentExpandClickListener implements View.OnClickListener {
    private final View.OnClickListener detail;

    CommentExpandClickListener(TopListActivity.TopicListCommentAdapter adapter, CommentBean bean) {
        this.detail = new CommentDetailClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        detail.onClick(v);
    }
}
