package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the Pangle (TT) splash (TT bridge) of AdSlotController (see SplashAdCallback).
 */
class TtSplashCallback extends SplashAdCallback {

    TtSplashCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
