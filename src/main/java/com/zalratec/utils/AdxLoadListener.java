package com.zalratec.utils;

import com.fftime.ffmob.model.NatiAd;
import com.fftime.ffmob.nativead.NativeAdLoader;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

import java.util.List;

/**
 * Load listener of the ADX (ffmob) insert ad: the first ad is drawn in its template and is the
 * slot's success; no ad goes down the helper's waterfall.
 */
class AdxLoadListener implements NativeAdLoader.NativeAdListener {

    final AdDisplayHelper helper;
    final AdvertData adItem;
    final AdActionCallback adListener;

    AdxLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        this.helper = helper;
        this.adItem = adItem;
        this.adListener = adListener;
    }

    @Override
    public void onADLoaded(List<NatiAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onNoAD(-1, "no ad");
            return;
        }
        AdDisplayHelper.callShowAdxByStyle(helper, adItem, ads.get(0), adListener);
        AdDisplayHelper.callHandleRequestSuccess(helper, adItem);
    }

    @Override
    public void onNoAD(int code, String message) {
        AdDisplayHelper.callHandleRequestFailure(helper, code, adItem);
    }
}
