package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * Load listener of the Baidu feed insert ad; the report names the Baidu fusion style asked for.
 */
class BaiduLoadListener extends InsertLoadListener {

    private final String fusionName;

    BaiduLoadListener(AdDisplayHelper helper, AdvertData adItem, String fusionName, AdActionCallback adListener) {
        super(helper, adItem, adListener);
        this.fusionName = fusionName;
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportFeedEvent(helper, adItem, fusionName, state, new String[0]);
    }
}
