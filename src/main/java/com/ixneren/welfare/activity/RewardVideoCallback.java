/*
 * Claims a sign-in video reward once the video started from RewardsPopupListener finishes playing.
 * Only onVideoComplete acts: it reaches the WelfAreFragment through owner.owner.fragment and calls
 * the fragment's presenter, cast to RewardIndexPresenter, with the fragment's cycle number and
 * this reward index. All other ad events are ignored.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;

import app.ads.reward.video.listener.RewardVideoListener;

class RewardVideoCallback implements RewardVideoListener {
    final RewardsPopupListener owner;
    /**
     * Index of the reward chosen in the popup; it is sent as a string when the video completes.
     */
    final int rewardIndex;
    RewardVideoCallback(RewardsPopupListener owner, int rewardIndex){
        this.owner = owner;
        this.rewardIndex = rewardIndex;
    }
    @Override
    public <T> void onADLoaded(T t) {

    }

    @Override
    public void onADShow(Object... objects) {

    }

    @Override
    public void onADClick(Object... objects) {

    }

    @Override
    public void onADError(Object... objects) {

    }

    @Override
    public void onADClose() {

    }

    @Override
    public void onVideoComplete() {
        ((RewardIndexPresenter)owner.owner.fragment.mPresenter).getWatchVideoRewards(owner.owner.fragment.mCycleNo, 2, String.valueOf(rewardIndex), 0);
    }
}
