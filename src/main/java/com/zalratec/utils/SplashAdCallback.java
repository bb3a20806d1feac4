package com.zalratec.utils;

import com.cysanor.ad.adbase.imp.AdImpBase;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdReportUtil;

/**
 * What every platform's splash listener of AdSlotController does: shows and clicks are reported;
 * an error is reported and the host goes on (onAdEvent, the retries are the controller's own);
 * a dismissed or skipped splash lets the host go on (onAdDismissed).
 */
abstract class SplashAdCallback implements AdImpBase {

    final AdSlotController controller;
    final AdvertData advertData;

    SplashAdCallback(AdSlotController controller, AdvertData advertData) {
        this.controller = controller;
        this.advertData = advertData;
    }

    @Override
    public void onAdLoaded(Object... args) {
    }

    @Override
    public void onAdShow(Object... args) {
        AdReportUtil.reportShow(controller.activity, controller.posId, advertData);
    }

    @Override
    public void onAdClick(Object... args) {
        AdReportUtil.reportClick(advertData, AdReportUtil.buildClickId(advertData.getAdId()));
    }

    @Override
    public void onAdError(String code, String message) {
        AdReportUtil.reportResult(advertData.getAdvId(), advertData.getSdkId(), 2, code + ":" + message);
        if (controller.eventListener != null) {
            controller.eventListener.onAdEvent();
        }
    }

    @Override
    public void onAdRendered(Object ad) {
    }

    /** The splash is gone (timed out, skipped or tapped): the host goes on. */
    void dismissed() {
        if (controller.eventListener != null) {
            controller.eventListener.onAdDismissed();
        }
    }
}
