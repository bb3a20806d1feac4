package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

import ad.vivo.VivoDismissListener;

/**
 * Listener of the vivo splash of AdSlotController (see SplashAdCallback); dismissed, the host
 * goes on.
 */
class VivoAdCallback extends SplashAdCallback implements VivoDismissListener {

    VivoAdCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }

    @Override
    public void onADDismissed() {
        dismissed();
    }
}
