/*
 * Loads the next page of comments when scrolling stops with the last adapter item visible, but
 * only while the activity's canLoadMore is set. It also stores the last visible position on the
 * activity at each scroll state change.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 评论滚动监听器
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {
    
    private final BookCommentDetailActivity activity;
    
    CommentScrollListener(BookCommentDetailActivity activity) {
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
            if (activity.recyclerDelegateAdapter != null) {
                // The load starts only on the idle state with the last item visible, not during a
                // fling. Its argument is indexCount × mPageSize; for example, 2 × 20 = 40.
                int totalItemCount = activity.recyclerDelegateAdapter.getItemCount();
                // 判断滚动是否已停止且最后一项可见
                if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.mLastVisibleItemPosition == (totalItemCount - 1)) {
                    //加载更多
                    activity.loadMoreData(activity.indexCount * activity.mPageSize);
                }
            }
        }
    }
}
