/*
 * Swipe-to-refresh handler for the information flow. It reloads data through the presenter,
 * passing the fragment's tag id as a string and its isNew flag. With no presenter the refresh does
 * nothing.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixneren.mvp.presenter.InformationFlowPresenter;

class InformationFlowRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InformationFlowFragment fragment;

    InformationFlowRefreshListener(InformationFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.mPresenter != null) {
            ((InformationFlowPresenter) fragment.mPresenter).getInformaitonFlowData(fragment.mTagId + "", fragment.isNew);
        }
    }
}
