/*
 * Retries the recommendation request from the empty view, whatever its type. It asks the presenter
 * for data with the first flag set to true, empty string arguments and the fragment's current
 * page, and does nothing when no presenter is attached.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.mvp.presenter.NewRecommendPresenter;
import com.ixneren.reader.ui.view.EmptyView;

class NewRecommendEmptyViewListener implements EmptyView.EmptyViewListener {
    final NewRecommendFragment fragment;

    NewRecommendEmptyViewListener(NewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        if (this.fragment.mPresenter != null)
            ((NewRecommendPresenter) this.fragment.mPresenter).getData(true, "", "", this.fragment.page);
    }
}
