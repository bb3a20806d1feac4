package com.zalratec.utils;

import com.cysanor.ad.adbase.imp.AdImpBase;
import com.ixneren.ads.bean.AdvertData;

/**
 * What every platform's banner load listener of AdBannerUtil does: a shown ad is reported and is
 * the banner's success for its SDK (close button shown, next ad after this one), a click is
 * reported, an error is logged and goes down the banner's failure path. The presenter draws the
 * ad into the banner itself.
 */
abstract class BannerLoadListener implements AdImpBase {

    final AdBannerUtil util;
    final AdvertData advertData;

    BannerLoadListener(AdBannerUtil util, AdvertData advertData) {
        this.util = util;
        this.advertData = advertData;
    }

    @Override
    public void onAdLoaded(Object... args) {
    }

    @Override
    public void onAdShow(Object... args) {
        util.sendReportEvent(advertData, 1);
        util.doShowSuccess(advertData.getSdkId(), advertData.getId());
    }

    @Override
    public void onAdClick(Object... args) {
        util.sendReportEvent(advertData, 2);
    }

    @Override
    public void onAdError(String code, String message) {
        util.logRequestSDKError(advertData, code + ":" + message);
        util.doShowFail(advertData);
    }

    @Override
    public void onAdRendered(Object ad) {
    }
}
