/*
 * Drives the topic square list footer through four load states, each of which logs the state and
 * clears the loading text. The refresh button and progress bar are toggled per state. Loading
 * shows only the progress bar, completion and errors show only the refresh button, and no-more
 * hides both.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.libraries.log.LogUtils;

class TopicSquareLoadStateListener implements CommentDelegateItem.LoadStateListener {
    final TopicSquareListFragment.LoadMoreItem listener;

    TopicSquareLoadStateListener(TopicSquareListFragment.LoadMoreItem listener) {
        this.listener = listener;
    }

    @Override
    public void onNoMore(CommentViewHolder holder) {
        LogUtils.debug("TopicSquareListFragment", "noMore");
        // Hiding both controls marks the end of the list, leaving nothing to retry.
        holder.setText(R.id.txt_loading, "")
                .setVisibility(R.id.btn_refresh, View.GONE)
                .setVisibility(R.id.pb_loading, View.GONE);
    }

    @Override
    public void onLoadComplete(CommentViewHolder holder) {
        LogUtils.debug("TopicSquareListFragment", "loadComplete");
        holder.setText(R.id.txt_loading, "")
                .setVisibility(R.id.btn_refresh, View.VISIBLE)
                .setVisibility(R.id.pb_loading, View.GONE);
    }

    @Override
    public void onLoading(CommentViewHolder holder) {
        LogUtils.debug("TopicSquareListFragment", "loading");
        // INVISIBLE rather than GONE keeps the button's space while loading, so the footer does
        // not shift when the button returns.
        holder.setText(R.id.txt_loading, "")
                .setVisibility(R.id.btn_refresh, View.INVISIBLE)
                .setVisibility(R.id.pb_loading, View.VISIBLE);
    }

    @Override
    public void onLoadError(CommentViewHolder holder) {
        LogUtils.debug("TopicSquareListFragment", "loadError");
        holder.setText(R.id.txt_loading, "")
                .setVisibility(R.id.btn_refresh, View.VISIBLE)
                .setVisibility(R.id.pb_loading, View.GONE);
    }
}
