package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the UBiX insert ad: reports it as that platform's exposure or click.
 */
class UbixLoadListener extends InsertLoadListener {

    UbixLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportUbixEvent(helper, adItem, adItem.getSdkId(), state, new String[0]);
    }
}
