package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the Pangle (TT) draw-video insert ad: reports it as that platform's exposure or click.
 */
class TtDrawLoadListener extends InsertLoadListener {

    TtDrawLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportTtEvent(helper, adItem, state, new String[0]);
    }
}
