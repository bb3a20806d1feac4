package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.RewardsPopup;

/**
 * "Watch a video for more" in the continuous-sign reward popup: plays GG-92, then the reward is
 * paid again.
 */
class SignInRewardsListener implements RewardsPopup.OnRewardsListener {
    private final SignInDetailActivity activity;

    SignInRewardsListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoReward(int rewardId) {
        RewardVideoView.getInstance(activity).showRewardVideo("GG-92", RewardVideoView.RewardTypeEnum.CONT_SIGN,
                new VideoRewardPayer(activity, 2, String.valueOf(rewardId), 0), "连续签到奖励");
    }
}
