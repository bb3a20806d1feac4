/*
 * Drives two fragment behaviours from the recommendation list's scroll-state changes: hiding the
 * continue-reading popup and paging. Loading more starts only when canLoadMore is set, the list
 * has just come to rest, the last visible position is the adapter's final item, and a presenter is
 * attached.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.readerapi.utils.NetworkUtils;

class NewRecommendScrollListener extends RecyclerView.OnScrollListener {
    final NewRecommendFragment fragment;

    NewRecommendScrollListener(NewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Once the list rests more than 5dp from its top, the continue-reading popup is hidden.
        // The offset is kept on the fragment.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.startContinueReadPop = recyclerView.computeVerticalScrollOffset();
            // The host activity must be a FrameActivity, or this cast throws.
            if (this.fragment.startContinueReadPop > NetworkUtils.dpToPx(5))
                ((FrameActivity) this.fragment.getActivity()).setHideContinueReadPop();
        }
        if (this.fragment.canLoadMore) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if ((layoutManager instanceof LinearLayoutManager)) {
                // The position is stored on the fragment on every state change, even when no load
                // follows.
                this.fragment.mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: with 20 items, coming to rest with position 19 visible loads more,
                // while resting with 18 as the last visible position does not.
                if ((this.fragment.recyclerDelegateAdapter != null) && (newState == RecyclerView.SCROLL_STATE_IDLE) && (this.fragment.mLastVisibleItemPosition == -1 + this.fragment.recyclerDelegateAdapter.getItemCount()) &&
                        (this.fragment.mPresenter != null))
                    this.fragment.doLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
