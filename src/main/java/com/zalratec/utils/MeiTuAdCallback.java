package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the MeiTu splash of AdSlotController (see SplashAdCallback).
 */
class MeiTuAdCallback extends SplashAdCallback {

    MeiTuAdCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
