/*
 * Triggers paging in UserCenterMoreActivity. Each time a linear list's scroll state changes while
 * loading is allowed, it records the last visible position. Once scrolling stops on the final
 * adapter item, it requests the next page at offset indexCount times mPageSize; for example, 2 ×
 * 20 gives 40.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final UserCenterMoreActivity activity;

    LoadMoreScrollListener(UserCenterMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!activity.canLoadMore) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            activity.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (activity.recyclerDelegateAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && activity.mLastVisibleItemPosition == activity.recyclerDelegateAdapter.getItemCount() - 1) {
                activity.loadMoreData(activity.indexCount * activity.mPageSize);
            }
        }
    }
}
