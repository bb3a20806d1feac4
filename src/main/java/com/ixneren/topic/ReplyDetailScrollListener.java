/*
 * Requests the next page of the reply list once scrolling stops with the last adapter item
 * visible, as long as the activity still allows more loading.
 */
package com.ixneren.topic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ReplyDetailScrollListener extends RecyclerView.OnScrollListener {
    private final TopicReplyDetailActivity activity;

    ReplyDetailScrollListener(TopicReplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!activity.canLoadMore)
            return;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //当前状态为停止滑动状态SCROLL_STATE_IDLE时
        if (layoutManager instanceof LinearLayoutManager) {
            // The position is stored on the activity on every scroll state change, not only when
            // scrolling stops.
            activity.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (activity.recyclerDelegateAdapter != null) {
                // With 25 items, load-more fires only when the last visible position is 24 and the
                // state is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && activity.mLastVisibleItemPosition == activity.recyclerDelegateAdapter.getItemCount() - 1) {
                    // The offset is pages loaded times page size, so indexCount 2 with mPageSize
                    // 20 asks from 40. UpdateCommentListRunnable sets indexCount and canLoadMore.
                    activity.loadMoreData(activity.indexCount * activity.mPageSize);
                }
            }

        }
    }
}
