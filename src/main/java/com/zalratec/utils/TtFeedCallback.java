package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the Pangle (TT) feed ad shown as the splash of AdSlotController (see SplashAdCallback).
 */
class TtFeedCallback extends SplashAdCallback {

    TtFeedCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
