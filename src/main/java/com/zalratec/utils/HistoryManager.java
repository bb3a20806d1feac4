package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the Baidu splash of AdSlotController (see SplashAdCallback).
 */
class HistoryManager extends SplashAdCallback {

    HistoryManager(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
