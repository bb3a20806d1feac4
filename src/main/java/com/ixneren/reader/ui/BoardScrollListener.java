/*
 * Drives both paging and title-bar fading for the board list. onScrolled records the last
 * completely visible position and adds each vertical scroll step to the activity's titleAlpha.
 * onScrollStateChanged later uses that recorded position to request the next page once scrolling
 * stops.
 */
package com.ixneren.reader.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardInfo;

class BoardScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Last completely visible adapter position from the latest onScrolled; it stays 0 until the
     * first scroll event.
     */
    private int lastVisibleItem;
    private int firstVisibleItem;
    final BoardActivity activity;
    BoardScrollListener(BoardActivity activity){
        this.activity=activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && activity.refreshLayout != null && activity.adapter != null && !activity.refreshLayout.isRefreshing()) {
            // More is loaded only when the final adapter item is fully visible, e.g. with 21 items
            // lastVisibleItem must be 20, and only while the adapter allows it.
            if (lastVisibleItem == activity.adapter.getItemCount() - 1
                    && activity.adapter.canPullLoadMore()) {
                BoardInfo boardInfo = activity.adapter.getLastBoard();
                // Without a last board there is nothing to load after, so neither the loading
                // footer nor a request is issued.
                if (boardInfo != null) {
                    activity.adapter.showPullLoadingMore();
                    activity.dataLoader.loadMore(boardInfo);
                }
            }

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        lastVisibleItem = activity.layoutManager.findLastCompletelyVisibleItemPosition();
        firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        int top = 0;
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            top = recyclerView.getChildAt(0).getTop();
        }
        // titleAlpha is a running sum of dy, so it follows the total scroll offset rather than the
        // step of one event.
        activity.titleAlpha += dy;
        // Three bands: at or above the top, past scrollThreshold, and in between, where the
        // background colour is interpolated.
        if (activity.titleAlpha <= 0) {
            if (activity.isRefreshing)
                activity.titleBar.setLeftDrawable(R.drawable.mint_back_light);
        } else if (activity.titleAlpha > activity.scrollThreshold) {
            activity.rootView.setBackgroundColor(activity.getResources().getColor(R.color.activity_bg));
        } else {
            // blend the background color while scrolling below the threshold
            int color = (Integer) activity.colorEvaluator.evaluate(activity.titleAlpha / activity.scrollThreshold, Color.TRANSPARENT, Color.WHITE);
            if (activity.isRefreshing)
                activity.titleBar.setLeftDrawable(R.drawable.mint_back_dark);
            if (activity.isLoading)
                activity.rootView.setBackgroundColor(color);

        }
    }
}
