package com.zalratec.utils;

import com.fftime.ffmob.model.NatiAd;
import com.fftime.ffmob.nativead.NativeAdLoader;
import com.ixneren.ads.bean.AdvertData;

import java.util.List;

/**
 * Load listener of the banner's ADX ad: the first ad replaces the banner's previous one and is
 * drawn by its template; it is the banner's success for its SDK (close button shown) and, drawn by
 * the banner itself like a direct ad, for the slot (reports, next ad after the carousel time).
 * No ad goes down the failure path.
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
        util.destroyBanner(false);
        util.drawADX(ads.get(0), advertData);
        util.doShowSuccess(advertData.getSdkId(), advertData.getId());
        util.doShowSuccess(advertData);
    }

    @Override
    public void onNoAD(int code, String message) {
        util.logRequestSDKError(advertData, code + ":" + message);
        util.doShowFail(advertData);
    }
}
