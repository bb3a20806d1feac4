/*
 * One-shot layout callback that decides whether to show the expand toggle once the comment text is
 * laid out and its line count is known.
 */
package com.ixneren.topic;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class CommentExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopListActivity.TopicListCommentAdapter adapter;
    final TextView contentView;
    final TextView expandView;

    CommentExpandLayoutListener(TopListActivity.TopicListCommentAdapter adapter, TextView contentView, TextView expandView) {
        this.adapter = adapter;
        this.contentView = contentView;
        this.expandView = expandView;
    }

    @Override
    public void onGlobalLayout() {
        // Reaching the limit is enough: with mMaxCollapsedLines at 3, a 3-line text already shows
        // the toggle.
        if (this.contentView.getLineCount() >= this.adapter.mMaxCollapsedLines) {
            this.expandView.setVisibility(View.VISIBLE);
        } else {
            this.expandView.setVisibility(View.GONE);
        }
        // The listener removes itself after the first pass, so later relayouts don't run it again.
        this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
