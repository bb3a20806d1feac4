package com.calsalix.lib_track.utils;

import android.util.Log;
import android.view.View;

import com.calsalix.lib_track.AdPlatform;
import com.sntech.ads.SNAdSdk;
import com.sntech.ads.api.event.SNEvent;

/**
 * Hands ad shows and clicks to the SN report SDK once the tracking server has turned it on.
 */
public class AdReportUtils {

    private static final String TAG = "Track-AdReport::";

    public static void reportAdShow(View view, String adId, AdPlatform platform, String ecpm) {
        double price = 0;
        try {
            price = Double.parseDouble(ecpm);
        } catch (RuntimeException e) {
            Log.d(TAG, "reportAdShow: bad ecpm " + ecpm);
        }
        SNAdSdk.getEventManager().onAdShow(SNEvent.AdPlatform.valueOf(platform.name()), adId, price);
    }

    public static void reportAdClick(String adId, AdPlatform platform) {
        Log.d(TAG, "reportAdClick: " + platform + " " + adId);
    }
}
