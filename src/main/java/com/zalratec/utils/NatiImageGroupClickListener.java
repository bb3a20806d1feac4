package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the template of the ADX native (Image) insert ad: the ad's click.
 */
class NatiImageGroupClickListener extends InsertAdClickListener {

    NatiImageGroupClickListener(AdDisplayHelper helper, Object adxADItem, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adxADItem, adItem, adListener);
    }
}
