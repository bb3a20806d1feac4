/*
 * Load-more trigger for the topic user center list. When scrolling stops with the last item
 * visible, it shows the loading footer and asks the fragment for the next page. It does nothing
 * while canLoadMore is false, when the layout manager is not linear, or when no adapter or
 * presenter is attached.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class TopicUserCenterScrollListener extends RecyclerView.OnScrollListener {
    final TopicUserCenterListFragment fragment;

    TopicUserCenterScrollListener(TopicUserCenterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!fragment.canLoadMore) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            fragment.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            // Only an idle stop at the exact last position triggers a load, e.g. with 21 items the
            // last visible position must be 20. A fling fires once when it settles, not on every
            // scroll frame.
            if (fragment.recyclerDelegateAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && (fragment.mLastVisibleItemPosition == fragment.recyclerDelegateAdapter.getItemCount() - 1)) {
                if (fragment.mPresenter != null) {
                    fragment.moreItem.setCount(1);
                    fragment.moreItem.showLoading();
                    fragment.doLoadMore();
                }
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
