package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the GeRui insert ad: reports it as that platform's exposure or click.
 */
class GeRuiLoadListener extends InsertLoadListener {

    GeRuiLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportViewEvent(helper, adItem, adItem.getSdkId(), state, new String[0]);
    }
}
