/*
 * Receives the callbacks of the reward video that RewardAdvertListener shows and keeps that
 * listener as owner. None of its load, show, error, completion or close callbacks takes any
 * action.
 */
package com.ixneren.reader.ui;

import sdk.common.ads.video.listener.AdVideoListener;

class AdCallbackAdapter implements AdVideoListener {
    final RewardAdvertListener owner;

    AdCallbackAdapter(RewardAdvertListener rewardAdvertListener) {
        this.owner = rewardAdvertListener;
    }

    @Override
    public <T> void onData(T data) {
    }

    @Override
    public void onAdLoaded(Object... objArr) {
    }

    @Override
    public void onAdShow(Object... objArr) {
    }

    @Override
    public void onAdError(Object... objArr) {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
    }
}
