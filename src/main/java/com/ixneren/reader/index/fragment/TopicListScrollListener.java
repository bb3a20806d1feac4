/*
 * Drives paging for TopicListFragment: when scrolling settles with the last adapter item visible,
 * while the more item reports state 1 and a presenter exists, it calls the fragment's loadMore.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView滚动监听器
 */
class TopicListScrollListener extends RecyclerView.OnScrollListener {
    final TopicListFragment topicListFragment;
    private int lastVisiblePosition;

    TopicListScrollListener(TopicListFragment topicListFragment) {
        this.topicListFragment = topicListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        //判断当前状态，是否还有加载跟多: 1 有
        if (topicListFragment.moreCommonItem.getState() == 1) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only linear layout managers are checked, so any other manager never triggers paging.
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                // With 20 adapter items, loading starts once position 19 is visible and the scroll
                // state becomes idle.
                if (null != topicListFragment.mAdapter && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == topicListFragment.mAdapter.getItemCount() - 1) {
                    if (topicListFragment.mPresenter != null) {
                        topicListFragment.loadMore();
                    }
                }
            }
        }

    }
}
