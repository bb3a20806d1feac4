/*
 * Retry handler for the information-flow empty view. A click of any empty type asks the presenter
 * to reload data for the fragment's tag id and isNew flag. It does nothing while no presenter is
 * attached.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.mvp.presenter.InformationFlowPresenter;
import com.ixneren.reader.ui.view.EmptyView;

class InformationFlowEmptyListener implements EmptyView.EmptyViewListener {
    final InformationFlowFragment fragment;

    InformationFlowEmptyListener(InformationFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        if (fragment.mPresenter != null) {
            ((InformationFlowPresenter) fragment.mPresenter).getInformaitonFlowData(fragment.mTagId + "", fragment.isNew);
        }
    }
}
