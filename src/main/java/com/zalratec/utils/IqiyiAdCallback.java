package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the iQiyi splash of AdSlotController (see SplashAdCallback).
 */
class IqiyiAdCallback extends SplashAdCallback {

    IqiyiAdCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
