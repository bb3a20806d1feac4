package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

import adsdk.framework.core.request.AdRequestBean;
import adsdk.framework.core.request.AdRequestGroup;

/**
 * Result of an aggregated (JH_YUN) insert ad's bidding: the winning child is shown in the slot;
 * with no bidder the slot goes down the helper's waterfall.
 */
class JhYunLoadCallback implements AdRequestGroup.OnGroupResultListener {

    final AdDisplayHelper helper;
    final AdvertData adItem;
    final AdActionCallback adListener;

    JhYunLoadCallback(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        this.helper = helper;
        this.adItem = adItem;
        this.adListener = adListener;
    }

    @Override
    public void onResult(AdRequestBean winner) {
        if (winner == null || winner.getAdvData() == null) {
            AdDisplayHelper.callHandleRequestFailure(helper, -1, adItem);
            return;
        }
        helper.showAd(winner.getAdvData(), adListener);
    }
}
