package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the call-to-action button of the ADX native (Icon) insert ad: the ad's click.
 */
class NatiIconCtaClickListener extends InsertAdClickListener {

    NatiIconCtaClickListener(AdDisplayHelper helper, Object adxADItem, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adxADItem, adItem, adListener);
    }
}
