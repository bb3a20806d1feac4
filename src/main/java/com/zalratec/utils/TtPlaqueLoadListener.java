package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the Pangle (TT) plaque-native insert ad: reports it as that platform's exposure or click.
 */
class TtPlaqueLoadListener extends InsertLoadListener {

    TtPlaqueLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportTtEvent(helper, adItem, state, new String[0]);
    }
}
