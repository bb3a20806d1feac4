/*
 * Starts loading the next comment page when scrolling settles with the list's final item in view.
 */
package com.ixneren.topic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class TopListLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final TopListActivity activity;

    TopListLoadMoreScrollListener(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Nothing happens once canLoadMore is false, and only LinearLayoutManager layouts are
        // checked.
        if (this.activity.canLoadMore) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                this.activity.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: with 21 adapter items, a load starts only when the scroll turns idle
                // and position 20 is the last visible one. The position is saved on the activity
                // even when no load starts.
                if (this.activity.recyclerDelegateAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && this.activity.mLastVisibleItemPosition == this.activity.recyclerDelegateAdapter.getItemCount() - 1) {
                    this.activity.loadMoreData();
                }
            }
        }
    }
}
