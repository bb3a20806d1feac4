package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the Meitu insert ad: reports it as that platform's exposure or click.
 */
class MeituLoadListener extends InsertLoadListener {

    MeituLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportMeituEvent(helper, adItem, helper.adLayout, true, state, new String[0]);
    }
}
