package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the template of the ADX native (Icon) insert ad: the ad's click.
 */
class NatiIconGroupClickListener extends InsertAdClickListener {

    NatiIconGroupClickListener(AdDisplayHelper helper, Object adxADItem, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adxADItem, adItem, adListener);
    }
}
