/*
 * Claims one continuous-sign reward on tap, sending the reward's day count and its list position
 * to the presenter.
 */
package com.ixneren.welfare.activity;

import android.view.View;

import com.ixneren.welfare.entity.RewardInfo;

/**
 * Tap on a claimable continuous-sign reward: claims it.
 */
class SignInRewardClickListener implements View.OnClickListener {
    private final SignInDetailActivity activity;
    private final RewardInfo rewardInfo;
    private final int position;

    SignInRewardClickListener(SignInDetailActivity activity, RewardInfo rewardInfo, int position) {
        this.activity = activity;
        this.rewardInfo = rewardInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // mCycleNo is read at tap time, not when the listener is built.
        activity.mPresenter.getSignInRewards(activity.mCycleNo, rewardInfo.getSignInDays(), position);
    }
}
