/*
 * Watches the comment list's scrolling and, once it settles with the final adapter row visible,
 * asks BookCommentListActivity for the next page, using the activity's page counter and page size
 * as the offset.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Loads the next page of the comment list when scrolling stops on its last row. */
class BookCommentListScrollListener extends RecyclerView.OnScrollListener {
    private final BookCommentListActivity activity;

    BookCommentListScrollListener(BookCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Nothing loads while the activity reports no further pages, or when the list isn't laid
        // out by a LinearLayoutManager.
        if (!activity.canLoadMore || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        activity.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && activity.mLastVisibleItemPosition == activity.recyclerDelegateAdapter.getItemCount() - 1) {
            // The offset is pages loaded times page size, e.g. indexCount 2 and mPageSize 20 ask
            // from row 40.
            activity.loadMoreData(activity.indexCount * activity.mPageSize);
        }
    }
}
