/*
 * Keeps the billboard fragment's pull-to-refresh enabled only while its list sits fully at the
 * top. On every scroll it reads the first and last visible positions from the fragment's layout
 * manager and checks the first child's top edge. It then stores the result in the fragment's
 * mRefreshLock and switches the refresh layout to match.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.RecyclerView;

class BillBoardScrollListener extends RecyclerView.OnScrollListener {
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    final BillBoardFragment fragment;

    BillBoardScrollListener(BillBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        lastVisiblePosition = fragment.mLayoutManager.findLastVisibleItemPosition();
        firstVisiblePosition = fragment.mLayoutManager.findFirstVisibleItemPosition();
        // With no list or no children the top counts as 0, so an empty list still allows refresh.
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ? 0
                        : recyclerView.getChildAt(0).getTop();
        // Both checks are needed: item 0 can be partly scrolled off, e.g. a top of -12 gives
        // false.
        fragment.mRefreshLock = (topRowVerticalPosition >= 0 && firstVisiblePosition == 0);
        if (fragment.mRefreshLock) {
            fragment.setRefreshLayoutEnabled(true);
        } else {
            fragment.setRefreshLayoutEnabled(false);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
