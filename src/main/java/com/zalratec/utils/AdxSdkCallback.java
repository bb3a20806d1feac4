package com.zalratec.utils;

import com.fftime.ffmob.e.h_2;
import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the ADX (ffmob) splash of AdSlotController: shown and clicked are reported; dismissed, the host
 * goes on.
 */
class AdxSdkCallback extends SplashAdCallback implements h_2.Listener {

    AdxSdkCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }

    @Override
    public void onAdShow() {
        onAdShow(new Object[0]);
    }

    @Override
    public void onAdClick() {
        onAdClick(new Object[0]);
    }

    @Override
    public void onAdDismissed() {
        dismissed();
    }
}
