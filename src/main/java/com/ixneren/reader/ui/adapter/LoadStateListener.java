/*
 * Maps the load states of a comment-list footer to the visibility of three views in its holder:
 * loading_content, loading_error and loading_end. onNoMore and onLoadComplete both show only
 * loading_content. onLoading and onLoadError hide loading_content and show loading_end with a
 * status text.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;

class LoadStateListener implements CommentDelegateItem.LoadStateListener {
    final LoadingDelegate loadingItem;
    LoadStateListener(LoadingDelegate item) {
        loadingItem = item;
    }

    @Override
    public void onNoMore(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
        // 准备好加载
        holder.setVisibility(R.id.loading_content, View.VISIBLE);
        // Every state sets all three views, so the footer looks right whatever state a recycled
        // holder was left in.
        holder.setVisibility(R.id.loading_error, View.GONE);
        holder.setVisibility(R.id.loading_end, View.GONE);
    }

    @Override
    public void onLoadComplete(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
        // 准备好加载
        holder.setVisibility(R.id.loading_content, View.VISIBLE);
        holder.setVisibility(R.id.loading_error, View.GONE);
        // onLoadComplete leaves the footer exactly as onNoMore does, so the two states cannot be
        // told apart on screen.
        holder.setVisibility(R.id.loading_end, View.GONE);

    }

    @Override
    public void onLoading(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
        // 加载更多中
        holder.setVisibility(R.id.loading_content, View.GONE);
        holder.setVisibility(R.id.loading_error, View.VISIBLE);
        holder.setVisibility(R.id.loading_end, View.VISIBLE);
        holder.setText(R.id.loading_end, "加载中...");

    }

    @Override
    public void onLoadError(com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder holder) {
        // 加载错误
        holder.setVisibility(R.id.loading_content, View.GONE);
        holder.setVisibility(R.id.loading_error, View.GONE);
        // The same loading_end view shows both status messages, so its text is reset on each state
        // change.
        holder.setVisibility(R.id.loading_end, View.VISIBLE);
        holder.setText(R.id.loading_end, "网络异常，点击重试");
    }
}
