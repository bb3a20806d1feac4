package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the GDT (ZXR) insert ad: reports it as that platform's exposure or click.
 */
class GdtZxrLoadListener extends InsertLoadListener {

    GdtZxrLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportGdtEvent(helper, true, adItem, state, new String[0]);
    }
}
