/*
 * Pull-to-refresh handler for BillBoardFragment. When NetworkUtils.isLoggedIn() is true, it casts
 * the host's presenter to BillBoardPresenter and reloads the board. Otherwise it stops the spinner
 * and shows a toast.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixneren.mvp.presenter.BillBoardPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;

class BillBoardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BillBoardFragment host;

    BillBoardRefreshListener(BillBoardFragment fragment) {
        host = fragment;
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isLoggedIn()) {
            ((BillBoardPresenter) host.mPresenter).getBillBoardInfo();
        } else {
            // The spinner is stopped here because no request will run that could end it.
            host.srlLayout.setRefreshing(false);
            ToastUtil.showToast(R.string.network_invalid);
        }
    }
}
