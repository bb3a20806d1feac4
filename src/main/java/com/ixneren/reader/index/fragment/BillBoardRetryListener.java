/*
 * Retry handler for the empty view of BillBoardFragment.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.mvp.presenter.BillBoardPresenter;
import com.ixneren.reader.ui.view.EmptyView;

class BillBoardRetryListener implements EmptyView.EmptyViewListener {
    final BillBoardFragment host;

    BillBoardRetryListener(BillBoardFragment fragment) {
        host = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {

        // Every click, whatever its empty view type, shows the main activity's loading state and
        // then asks the presenter to reload the board.
        host.getMainActivty().showLoading();
        ((BillBoardPresenter) host.mPresenter).getBillBoardInfo();
    }
}
