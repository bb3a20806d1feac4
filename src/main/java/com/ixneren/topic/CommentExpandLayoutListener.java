package com.ixneren.topic;

import android.view.ViewTreeObserver;
import android.widget.TextView;

class CommentExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopListActivity.TopicListCommentAdapter adapter;
    final TextView contentView;
    final TextView expandView;

    CommentExpandLayoutListener(TopListActivity.TopicListCommentAdapter topicListCommentAdapter, TextView textView, TextView textView2) {
        this.adapter = topicListCommentAdapter;
        this.contentView = textView;
        this.expandView = textView2;
    }

    @Override
    public void onGlobalLayout() {
        if (this.contentView.getLineCount() >= this.adapter.mMaxCollapsedLines) {
            this.expandView.setVisibility(0);
        } else {
            this.expandView.setVisibility(8);
        }
        this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
