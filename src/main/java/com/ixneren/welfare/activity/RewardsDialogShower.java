/*
 * Waits for a reward video to load, then shows the fragment's shared rewards popup filled with one
 * reward's data. On success it first installs a RewardsPopupListener, so the popup's video option
 * can start that video. On failure it fills in the same data and calls disableAgain, without
 * replacing the popup's listener.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.entity.RewardGivingInfo;
import com.cysanor.library.dialog.XPopup;

import app.ads.reward.video.listener.RewardVideoLoadListener;

class RewardsDialogShower implements RewardVideoLoadListener {
    final WelfAreFragment fragment;
    final int rewardPosition;
    final int dayIndex;
    final RewardGivingInfo info;
    /**
     * The third argument, named coin, is stored as dayIndex and passed on as the second value of
     * setRewardData.
     */
    RewardsDialogShower(WelfAreFragment fragment, int rewardPosition, int coin, RewardGivingInfo info){
        this.fragment = fragment;
        this.rewardPosition = rewardPosition;
        this.dayIndex = coin;
        this.info = info;
    }
    @Override
    public void onLoadFailed(Object... objects) {
        fragment.mRewardsDialog.setRewardData(rewardPosition, dayIndex, info);
        fragment.mRewardsDialog.disableAgain();
        new XPopup.Builder(fragment.getActivity())
                .a(fragment.mRewardsDialog)
                .z();
    }

    @Override
    public void onLoadSuccess(Object... objects) {
        fragment.mRewardsDialog.setOnRewardsListener(new RewardsPopupListener(this));
        fragment.mRewardsDialog.setRewardData(rewardPosition, dayIndex, info);
        new XPopup.Builder(fragment.getActivity())
                .a(fragment.mRewardsDialog)
                .z();
    }

}
