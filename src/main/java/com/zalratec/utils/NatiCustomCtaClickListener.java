package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the call-to-action button of the ADX native (Custom) insert ad: the ad's click.
 */
class NatiCustomCtaClickListener extends InsertAdClickListener {

    NatiCustomCtaClickListener(AdDisplayHelper helper, Object adxADItem, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adxADItem, adItem, adListener);
    }
}
