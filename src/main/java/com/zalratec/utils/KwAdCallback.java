package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the KW (Kuaishou) splash of AdSlotController (see SplashAdCallback).
 */
class KwAdCallback extends SplashAdCallback {

    KwAdCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
