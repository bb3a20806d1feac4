package com.zalratec.utils;

import com.cysanor.ad.adbase.imp.AdImpBase;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * What every platform's load listener of the insert helper (AdDisplayHelper) does: a shown ad is
 * reported and is the slot's success; a click is reported (also to an earn task) and told to the
 * host; an error goes down the helper's waterfall (the slot's next platform). The presenter draws
 * the ad into the slot itself.
 */
abstract class InsertLoadListener implements AdImpBase {

    final AdDisplayHelper helper;
    final AdvertData adItem;
    final AdActionCallback adListener;

    InsertLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        this.helper = helper;
        this.adItem = adItem;
        this.adListener = adListener;
    }

    /** Exposure (1) or click (2) report of the platform. */
    void report(int state) {
        AdDisplayHelper.callHandleClickOrReport(helper, adItem, state == 1 ? 1 : 2, new String[0]);
    }

    @Override
    public void onAdLoaded(Object... args) {
    }

    @Override
    public void onAdShow(Object... args) {
        report(1);
        AdDisplayHelper.callHandleRequestSuccess(helper, adItem);
    }

    @Override
    public void onAdClick(Object... args) {
        report(2);
        AdDisplayHelper.callReportEarnTask(helper, adItem.getSdkId());
        if (adListener != null) {
            adListener.onAdAction();
        }
    }

    @Override
    public void onAdError(String code, String message) {
        int errorCode;
        try {
            errorCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            errorCode = -1;
        }
        AdDisplayHelper.callHandleRequestFailure(helper, errorCode, adItem);
    }

    @Override
    public void onAdRendered(Object ad) {
    }
}
