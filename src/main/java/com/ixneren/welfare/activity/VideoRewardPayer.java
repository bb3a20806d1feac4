package com.ixneren.welfare.activity;

import app.ads.reward.video.listener.RewardVideoListener;

/**
 * Plays out a reward video of the sign-in detail screen and, once it has been watched, asks the
 * server for its reward (type 1 sign-in, 2 continuous-sign reward, 3 free make-up sign).
 */
class VideoRewardPayer implements RewardVideoListener {
    private final SignInDetailActivity activity;
    private final int type;
    private final String id;
    private final int position;

    VideoRewardPayer(SignInDetailActivity activity, int type, String id, int position) {
        this.activity = activity;
        this.type = type;
        this.id = id;
        this.position = position;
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
        activity.responseWatchVideoRewardsError(type);
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onVideoComplete() {
        activity.mPresenter.getWatchVideoRewards(activity.mCycleNo, type, id, position);
    }
}
