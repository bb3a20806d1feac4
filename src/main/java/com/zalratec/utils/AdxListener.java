package com.zalratec.utils;

import com.fftime.ffmob.model.NatiAd;
import com.fftime.ffmob.nativead.NativeAdLoader;
import com.ixneren.ads.bean.AdvertData;

import java.util.List;

/**
 * Load listener of the banner's ADX ad: the first ad is drawn by its template and is the banner's
 * success; no ad goes down the failure path.
 */
class AdxListener implements NativeAdLoader.NativeAdListener {

    final AdBannerUtil util;
    final AdvertData advertData;

    AdxListener(AdBannerUtil util, AdvertData advertData) {
        this.util = util;
        this.advertData = advertData;
    }

    @Override
    public void onADLoaded(List<NatiAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onNoAD(-1, "no ad");
            return;
        }
        util.drawADX(ads.get(0), advertData);
        util.doShowSuccess(advertData);
    }

    @Override
    public void onNoAD(int code, String message) {
        util.logRequestSDKError(advertData, code + ":" + message);
        util.doShowFail(advertData);
    }
}
