package com.comm.advert.listener;

/**
 * Events of a reward video played through AdManager.showAd.
 */
public interface RewardVideoListener {

    /** The reward was earned (isIncited), amount and name of the reward. */
    void onRewardVerify(boolean isIncited, int amount, String name);

    void onShow();

    void onAdVideoBarClick();

    void onVideoComplete();

    void onError(int code, String message);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onAdClose();

    void onVideoError();
}
