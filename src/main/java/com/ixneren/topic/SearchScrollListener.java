/*
 * Fetches the next page of search results when scrolling stops with the last search-adapter item
 * visible, but only if the activity allows more loading and has a presenter.
 */
package com.ixneren.topic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    private final TopicAddBookActivity activity;

    SearchScrollListener(TopicAddBookActivity activity) {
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
            // The position is stored on every state change, even while dragging.
            activity.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (activity.serachrecyclerDelegateAdapter != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && activity.mLastVisibleItemPosition == activity.serachrecyclerDelegateAdapter.getItemCount() - 1) {

                    if (activity.mPresenter != null) {
                        // pageNo is not reset here, whereas SearchClickListener and
                        // SearchTextListener.onSearch set it to 1 for a new search. The footer is
                        // switched to loading before the request.
                        activity.bookDetailMoreItem.showLoading();
                        activity.doSeach(activity.serachContet);
                    }
                }
            }

        }
    }
}
