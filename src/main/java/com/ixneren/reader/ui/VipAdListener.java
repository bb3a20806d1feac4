/*
 * Reward-video ad listener for VipActivity that reacts to one event: closing the ad finishes the
 * activity. Every other callback, including load, show, completion and both error callbacks, is
 * empty.
 */
package com.ixneren.reader.ui;

import com.comm.advert.listener.RewardVideoListener;

class VipAdListener implements RewardVideoListener {

    VipAdListener(VipActivity vipActivity) {
        this.activity = vipActivity;
    }

    final VipActivity activity;

    @Override
    public void onRewardVerify(boolean isIncited, int amount, String name) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onRewardVideoAdLoad() {

    }

    @Override
    public void onRewardVideoCached() {

    }

    /**
     * Only the close event ends the VIP screen. Ad errors do not finish it here.
     */
    @Override
    public void onAdClose() {
        this.activity.finish();
    }

    @Override
    public void onVideoError() {

    }
}
