package com.ixneren.ads.utils;

import android.app.Activity;
import android.view.View;

import com.fftime.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;

/**
 * Tells bid ads (real-time bidding, isBid 1) from waterfall ads.
 */
public class AdBidChecker {

    public static boolean isBid(AdvertData data) {
        return data != null && data.getIsBid() == 1;
    }

    private static final AdBidChecker INSTANCE = new AdBidChecker();

    public static AdBidChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the slot's extra "move" view goes over the ADX ad: only when the ad has a shake
     * area (width fcr, height fcn) and the slot has that view.
     */
    public boolean shouldShowExtraView(String placeId, int fcr, int fcn, NatiAd ad, Activity activity, View extraView) {
        return ad != null && activity != null && extraView != null && fcr > 0 && fcn > 0;
    }
}
