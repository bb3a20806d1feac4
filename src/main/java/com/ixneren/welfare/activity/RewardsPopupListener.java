/*
 * Starts the rewarded video when the user picks the video option in the rewards popup, using the
 * owning shower's fragment context. A RewardVideoCallback that holds this listener and the chosen
 * index handles completion.
 */
package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.RewardsPopup;

class RewardsPopupListener implements RewardsPopup.OnRewardsListener {
    final RewardsDialogShower owner;
    RewardsPopupListener(RewardsDialogShower owner){
        this.owner = owner;
    }

    @Override
    public void onVideoReward(int rewardIndex) {
        RewardVideoView.getInstance(owner.fragment.mContext)
                .showRewardVideo("GG-92", RewardVideoView.RewardTypeEnum.CONT_SIGN,
                        new RewardVideoCallback(this, rewardIndex), "连续签到奖励");

    }
}
