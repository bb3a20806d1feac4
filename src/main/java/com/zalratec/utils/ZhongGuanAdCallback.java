package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

import ad.zhongguan.ZhongGuanSplashListener;

/**
 * Listener of the ZhongGuan splash of AdSlotController (see SplashAdCallback): shown and clicked
 * are reported; dismissed or skipped, the host goes on.
 */
class ZhongGuanAdCallback extends SplashAdCallback implements ZhongGuanSplashListener {

    ZhongGuanAdCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }

    @Override
    public void onAdShown() {
        onAdShow();
    }

    @Override
    public void onAdClicked() {
        onAdClick();
    }

    @Override
    public void onAdDismissed() {
        dismissed();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdSkip() {
        dismissed();
    }
}
