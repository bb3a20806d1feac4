/*
 * Retries the welfare fragment's loads when its empty view is tapped, but only while GlobalApp
 * holds account data; otherwise the tap does nothing. It refreshes the read dots and re-requests
 * sign-in reward info for the fragment's current cycle, whatever the view type.
 */
package com.ixneren.welfare.activity;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;

class WelfareEmptyListener implements EmptyView.EmptyViewListener {
    final WelfAreFragment fragment;

    WelfareEmptyListener(WelfAreFragment owner){
        fragment = owner;
    }
    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (null != data){
            fragment.getReadDots();
            fragment.mPresenter.getSignInRewardInfo(fragment.mCycleNo);
        }

    }
}
