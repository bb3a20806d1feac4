package com.zalratec.utils;

import com.fftime.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the template of the ADX draw-video insert ad: the ad's click.
 */
class AdxDrawGroupClickListener extends InsertAdClickListener {

    AdxDrawGroupClickListener(AdDisplayHelper helper, AdvertData adItem, NatiAd ad, AdActionCallback adListener) {
        super(helper, ad, adItem, adListener);
    }
}
