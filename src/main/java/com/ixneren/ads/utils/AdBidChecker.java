package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tells bid ads (real-time bidding, isBid 1) from waterfall ads.
 */
public class AdBidChecker {

    public static boolean isBid(AdvertData data) {
        return data != null && data.getIsBid() == 1;
    }
}
