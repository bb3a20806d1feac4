package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

import ad.gromore.GroMoreSkipListener;

/**
 * Listener of the GroMore splash of AdSlotController (see SplashAdCallback); dismissed or skipped,
 * the host goes on.
 */
class GroMoreAdCallback extends SplashAdCallback implements GroMoreSkipListener {

    GroMoreAdCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }

    @Override
    public void onAdDismissed() {
        dismissed();
    }

    @Override
    public void onAdSkip() {
        dismissed();
    }
}
