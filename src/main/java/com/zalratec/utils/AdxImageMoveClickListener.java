package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the "move" (shake) view of the ADX image insert ad: the ad's click.
 */
class AdxImageMoveClickListener extends InsertAdClickListener {

    AdxImageMoveClickListener(AdDisplayHelper helper, Object adxADItem, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adxADItem, adItem, adListener);
    }
}
