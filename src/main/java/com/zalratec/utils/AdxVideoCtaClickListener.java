package com.zalratec.utils;

import com.fftime.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the call-to-action button of the ADX video insert ad: the ad's click.
 */
class AdxVideoCtaClickListener extends InsertAdClickListener {

    AdxVideoCtaClickListener(AdDisplayHelper helper, AdvertData adItem, NatiAd ad, AdActionCallback adListener) {
        super(helper, ad, adItem, adListener);
    }
}
