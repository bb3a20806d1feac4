package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the "move" (shake) view of the ADX native (Custom) insert ad: the ad's click.
 */
class NatiCustomMoveClickListener extends InsertAdClickListener {

    NatiCustomMoveClickListener(AdDisplayHelper helper, Object adxADItem, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adxADItem, adItem, adListener);
    }
}
