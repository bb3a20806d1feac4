package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

import adsdk.framework.core.request.AdRequestBean;
import adsdk.framework.core.request.AdRequestGroup;

/**
 * Result of an aggregated (JH_YUN) banner's bidding group: the winner's ad is shown in the
 * banner; no winner goes down the failure path.
 */
class WvListener implements AdRequestGroup.OnGroupResultListener {

    final AdBannerUtil util;
    final AdvertData advertData;

    WvListener(AdBannerUtil util, AdvertData advertData) {
        this.util = util;
        this.advertData = advertData;
    }

    @Override
    public void onResult(AdRequestBean winner) {
        if (winner == null || winner.getAdvData() == null) {
            util.doShowFail(advertData);
        } else {
            util.showBanner(winner.getAdvData());
        }
    }
}
