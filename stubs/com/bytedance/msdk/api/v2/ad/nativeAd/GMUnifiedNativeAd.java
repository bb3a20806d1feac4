// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
// A load answers, on the main thread, with one placeholder native ad, unless destroy came first.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

public class GMUnifiedNativeAd {

    private final Context context;
    private final String adUnitId;
    private boolean destroyed;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context, adUnitId)));
                }
            }
        });
    }

    /** A destroyed loader answers no pending load. */
    public void destroy() {
        destroyed = true;
    }
}
