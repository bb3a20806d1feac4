package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the Huawei insert ad: reports it as that platform's exposure or click.
 */
class HuaweiLoadListener extends InsertLoadListener {

    HuaweiLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportHuaweiEvent(helper, adItem, true, state, new String[0]);
    }
}
