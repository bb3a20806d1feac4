/*
 * Opens the continuous-sign reward popup once the GG-92 preload has ended, whether or not it
 * loaded. Both paths fill the popup with the claimed reward's list position, day and coins before
 * showing it; a failed load also turns off the "watch again" choice, since there is no video to
 * play.
 */
package com.ixneren.welfare.activity;

import com.cysanor.library.dialog.XPopup;
import com.ixneren.welfare.entity.RewardGivingInfo;

import app.ads.reward.video.listener.RewardVideoLoadListener;

/**
 * Shows the continuous-sign reward popup once the GG-92 video preload ends; without a video the
 * "watch for more" button is left out.
 */
class SignInRewardsVideoListener implements RewardVideoLoadListener {
    private final SignInDetailActivity activity;
    private final int rewardPosition;
    private final int dayIndex;
    private final RewardGivingInfo info;

    SignInRewardsVideoListener(SignInDetailActivity activity, int rewardPosition, int dayIndex, RewardGivingInfo info) {
        this.activity = activity;
        this.rewardPosition = rewardPosition;
        this.dayIndex = dayIndex;
        this.info = info;
    }

    @Override
    public void onLoadFailed(Object... objects) {
        activity.mRewardsDialog.setRewardData(rewardPosition, dayIndex, info);
        // Only the failure path calls this, so a successful preload keeps the video offer in the
        // popup.
        activity.mRewardsDialog.disableAgain();
        new XPopup.Builder(activity).a(activity.mRewardsDialog).z();
    }

    @Override
    public void onLoadSuccess(Object... objects) {
        activity.mRewardsDialog.setRewardData(rewardPosition, dayIndex, info);
        new XPopup.Builder(activity).a(activity.mRewardsDialog).z();
    }
}
