/*
 * Drives the billboard list while it scrolls. It pages in more entries when the list settles on
 * its last item, allows pull-to-refresh only at the very top, and makes the title bar opaque once
 * the scroll passes a threshold. onScrollStateChanged relies on the last visible position that
 * onScrolled records.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.RecyclerView;

import com.ixneren.mvp.presenter.BillBoardAllPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;

class BillBoardScrollListener extends RecyclerView.OnScrollListener {
    final BillBoardAllActivity activity;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Sum of all vertical deltas; upward scrolls subtract, so the sum falls again as the list
     * nears the top.
     */
    private int scrollDistance = 0;
    /**
     * Scroll distance in pixels past which the title bar turns opaque: 278 dp converted for this
     * display.
     */
    private int scrollThreshold = NetworkUtils.dpToPx(278);

    BillBoardScrollListener(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Paging starts only when all of these hold: scrolling has gone idle (state 0), no refresh
        // is running, the last adapter item is visible, the adapter allows more, and it already
        // has a last board.
        if (newState == 0 && !this.activity.srlBillBoard.isRefreshing() && this.lastVisiblePosition == this.activity.mAdapter.getItemCount() - 1 && this.activity.mAdapter.canPullLoadMore() && this.activity.mAdapter.getLastBoard() != null) {
            if (NetworkUtils.isLoggedIn()) {
                // Swipe refresh is disabled before the request so a pull cannot start a refresh
                // while the next page loads. The request asks for page currentPage + 1 with 20
                // entries, for example page 4 after page 3.
                this.activity.setRefreshLayoutEnabled(false);
                this.activity.mAdapter.showPullLoadingMore();
                ((BillBoardAllPresenter) this.activity.mPresenter).getMoreBillBoardAllInfo(this.activity.bid, this.activity.mAdapter.getCurrentPage() + 1, 20);
            } else {
                ToastUtil.showToast(R.string.message_network_err_and_retry);
                this.activity.mAdapter.setPullLoadingFail();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.scrollDistance += dy;
        this.lastVisiblePosition = this.activity.mLayoutManager.findLastVisibleItemPosition();
        this.firstVisiblePosition = this.activity.mLayoutManager.findFirstVisibleItemPosition();
        // The list counts as at the top only when position 0 is the first visible item and its
        // view's top edge is not above the list, so a partly hidden first item keeps refresh off.
        this.activity.mRefreshLock = (recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop()) >= 0 && this.firstVisiblePosition == 0;
        if (this.activity.mRefreshLock) {
            this.activity.setRefreshLayoutEnabled(true);
        } else {
            this.activity.setRefreshLayoutEnabled(false);
        }
        if (this.scrollThreshold < this.scrollDistance) {
            this.activity.mTitleBar.setLeftDrawable((int) R.mipmap.ic_white_back);
            this.activity.mTitleBar.setBackgroundColor(this.activity.getResources().getColor(R.color.titlebar_bg_color));
            this.activity.mTitleBar.setTitle("风云榜总榜");
            return;
        }
        this.activity.mTitleBar.setLeftDrawable((int) R.mipmap.ic_library_back);
        this.activity.mTitleBar.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
        this.activity.mTitleBar.setTitle("");
    }
}
