/*
 * Retries loading page 1 of the topic plaza through PlazaFragment's presenter when the empty view
 * is tapped in a no-network or network-error state; taps on any other empty type do nothing.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

/**
 * 空页面点击重试
 */
class EmptyRetryListener implements EmptyView.EmptyViewListener {
    final PlazaFragment fragment;

    EmptyRetryListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        switch (type) {
            case NO_NET:
            case NET_ERR:
                fragment.mPresenter.getTopicPlazaInfo(1);
                break;
            default:
                break;
        }
    }
}
