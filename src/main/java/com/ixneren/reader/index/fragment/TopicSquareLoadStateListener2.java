/*
 * Drives the footer row of the topic list as the loading state changes. Each callback logs the
 * state, sets loading_flag to empty text, and then toggles loading_progress and loading_end. The
 * numeric visibilities are View constants: 0 is visible, 4 is invisible and 8 is gone.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import com.common.libraries.log.LogUtils;

class TopicSquareLoadStateListener2 implements CommentDelegateItem.LoadStateListener {
    final TopicUserCenterListFragment.TopicMoreItem holder;

    @Override
    public void onNoMore(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopicSquareListFragment", "noMore");
        // When there are no more items, both the progress view and the end view are gone.
        commentViewHolder.setText(R.id.loading_flag, "").setVisibility(R.id.loading_progress, 8).setVisibility(R.id.loading_end, 8);
    }

    @Override
    public void onLoadComplete(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopicSquareListFragment", "loadComplete");
        // Load complete and load error set the same visibilities, so the footer looks the same in
        // both states.
        commentViewHolder.setText(R.id.loading_flag, "").setVisibility(R.id.loading_progress, 0).setVisibility(R.id.loading_end, 8);
    }

    @Override
    public void onLoading(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopicSquareListFragment", "loading");
        // While loading, the progress view is invisible but keeps its space, and loading_end is
        // shown.
        commentViewHolder.setText(R.id.loading_flag, "").setVisibility(R.id.loading_progress, 4).setVisibility(R.id.loading_end, 0);
    }

    @Override
    public void onLoadError(CommentViewHolder commentViewHolder) {
        LogUtils.debug("TopicSquareListFragment", "loadError");
        commentViewHolder.setText(R.id.loading_flag, "").setVisibility(R.id.loading_progress, 0).setVisibility(R.id.loading_end, 8);
    }
    TopicSquareLoadStateListener2(TopicUserCenterListFragment.TopicMoreItem topicMoreItem) {
        this.holder = topicMoreItem;
    }
}
