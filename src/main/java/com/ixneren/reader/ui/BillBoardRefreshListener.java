/*
 * Reruns the billboard request for page 1 with 20 entries on pull-to-refresh, or stops the spinner
 * and shows a network-error toast when NetworkUtils.isLoggedIn() is false.
 */
package com.ixneren.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixneren.mvp.presenter.BillBoardAllPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;

class BillBoardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BillBoardAllActivity activity;

    BillBoardRefreshListener(BillBoardAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isLoggedIn()) {
            ((BillBoardAllPresenter) this.activity.mPresenter).getBillBoardAllInfo(this.activity.bid, 1, 20);
            return;
        }
        // No request is made on this path, so the refreshing state must be cleared here or the
        // pull spinner would keep turning.
        this.activity.srlBillBoard.setRefreshing(false);
        ToastUtil.showToast(R.string.message_network_err_and_retry);
    }
}
