package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the aggregated ADX (ffmob) splash of AdSlotController; it goes as the plain ADX
 * splash's (AdxSdkCallback).
 */
class AdxAggrCallback extends AdxSdkCallback {

    AdxAggrCallback(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }
}
