package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the Huawei splash of AdSlotController (see SplashAdCallback).
 */
class HuaweiAdCallback extends SplashAdCallback {

    HuaweiAdCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
