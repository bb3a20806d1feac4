package com.zalratec.utils;

import com.fftime.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Tap on the "move" (shake) view of the ADX video insert ad: the ad's click.
 */
class AdxVideoMoveClickListener extends InsertAdClickListener {

    AdxVideoMoveClickListener(AdDisplayHelper helper, NatiAd ad, AdvertData adItem, AdActionCallback adListener) {
        super(helper, ad, adItem, adListener);
    }
}
