package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the Pangle (TT) express insert ad: reports it as that platform's exposure or click.
 */
class TtExpressLoadListener extends InsertLoadListener {

    TtExpressLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportTtEvent(helper, adItem, state, new String[0]);
    }
}
