/*
 * Reports ad impressions to the SNAdSdk event manager. The mediation network name is matched by
 * prefix to an SNEvent.AdPlatform, and the price string is parsed into a double. BannerAdListener
 * calls reportAdShow with the shown network name, its ecpm string and the network's code id.
 */
package com.cysanor.wutong;

import android.text.TextUtils;
import android.view.View;

import com.sntech.ads.SNAdSdk;
import com.sntech.ads.api.event.SNEvent;
import com.calsalix.lib_track.AdType;

/**
 * 广告上报
 *
 */
public class AdEventReporter {

    @Deprecated
    public static void reportAdShowView(View adContainer, AdType adType, String adNetworkName,
                                        String adPrice, String adCodeId) {
    }

    public static void reportAdShow(String adNetworkName, String adPrice, String adCodeId) {
        // Price stays 0 when adPrice is null or not numeric, for example "12.5" gives 12.5 and ""
        // gives 0. The parse failure is printed and the report still goes out.
        double price = 0;
        try {
            price = Double.parseDouble(adPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prefixes are checked in order and the first match wins, so "pangle_x" maps to CSJ and
        // "ks123" to KUAISHOU. A null, empty or unmatched name sends no event.
        if (!TextUtils.isEmpty(adNetworkName) && (adNetworkName.startsWith("pangle")
                || adNetworkName.startsWith("tt") || adNetworkName.startsWith("csj"))) {
            SNAdSdk.getEventManager().onAdShow(SNEvent.AdPlatform.CSJ, adCodeId, price);
        } else if (!TextUtils.isEmpty(adNetworkName) && (adNetworkName.startsWith("baidu")
                || adNetworkName.startsWith("bd") || adNetworkName.startsWith("bqt"))) {
            SNAdSdk.getEventManager().onAdShow(SNEvent.AdPlatform.BQT, adCodeId, price);
        } else if (!TextUtils.isEmpty(adNetworkName) && (adNetworkName.startsWith("gdt")
                || adNetworkName.startsWith("ylh"))) {
            SNAdSdk.getEventManager().onAdShow(SNEvent.AdPlatform.YLH, adCodeId, price);
        } else if (!TextUtils.isEmpty(adNetworkName) && (adNetworkName.startsWith("ks")
                || adNetworkName.startsWith("kuaishou"))) {
            SNAdSdk.getEventManager().onAdShow(SNEvent.AdPlatform.KUAISHOU, adCodeId, price);
        }
    }

    @Deprecated
    public static void reportAdClick(AdType adType, String adNetworkName, String adCodeId) {
    }
}
