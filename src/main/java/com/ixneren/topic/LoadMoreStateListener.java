/*
 * Sets the load-more footer of the add-book list for four load states. Each state changes the
 * footer's text, progress bar and reload area, and writes one debug log line tagged with the
 * activity name.
 */
package com.ixneren.topic;

import android.view.View;

import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.libraries.log.LogUtils;

class LoadMoreStateListener implements CommentDelegateItem.LoadStateListener {
    private final TopicAddBookActivity.BookDetailMoreItem holder;

    LoadMoreStateListener(TopicAddBookActivity.BookDetailMoreItem holder) {
        this.holder = holder;
    }

    @Override
    public void onNoMore(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
        LogUtils.debug("TopicAddBookActivity", "noMore");
        holder.setText(R.id.loadText, "已显示全部")
                .setVisibility(R.id.progressBar, View.GONE)
                .setVisibility(R.id.reload_area, View.GONE);
    }

    @Override
    public void onLoadComplete(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
        LogUtils.debug("TopicAddBookActivity", "loadComplete");
        // Load-complete clears the text to an empty string and keeps the progress bar shown.
        holder.setText(R.id.loadText, "")
                .setVisibility(R.id.progressBar, View.VISIBLE)
                .setVisibility(R.id.reload_area, View.GONE);
    }

    @Override
    public void onLoading(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
        LogUtils.debug("TopicAddBookActivity", "loading");
        // Loading hides the progress bar with INVISIBLE, which keeps its space in the layout,
        // whereas GONE in the other states removes views from layout.
        holder.setText(R.id.loadText, "加载中")
                .setVisibility(R.id.progressBar, View.INVISIBLE)
                .setVisibility(R.id.reload_area, View.VISIBLE);
    }

    @Override
    public void onLoadError(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
        LogUtils.debug("TopicAddBookActivity", "loadError");
        // The error state asks the user to tap to retry, shows the progress bar and hides the
        // reload area.
        holder.setText(R.id.loadText, "网络异常，点击重试")
                .setVisibility(R.id.progressBar, View.VISIBLE)
                .setVisibility(R.id.reload_area, View.GONE);
    }
}
