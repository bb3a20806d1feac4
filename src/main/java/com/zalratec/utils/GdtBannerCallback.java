package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the GDT (Tencent) banner shown as the splash of AdSlotController (see SplashAdCallback).
 */
class GdtBannerCallback extends SplashAdCallback {

    GdtBannerCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
