// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
// A load answers, on the main thread, with one placeholder banner: drawn by the app's
// native-to-banner listener when it set one (a native ad served for the banner), else the solid
// "AD" view. The banner is shown once its view is handed out; a tap on it is its click.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import adstandin.PlaceholderAd;

public class GMBannerAd {

    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private GMNativeToBannerListener nativeToBanner;
    private GMDislikeCallback dislikeCallback;
    private boolean destroyed;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        this.nativeToBanner = listener;
    }

    /** The banner's dislike: told when a reason is picked in the banner's dislike dialog. */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    public View getBannerView() {
        View view = nativeToBanner != null ? nativeToBanner.getGMBannerViewFromNativeAd(new GMNativeAdInfo(this))
                : PlaceholderAd.create(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdShow();
                }
            }
        });
        return view;
    }

    void disliked(int position, String reason) {
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(position, reason);
        }
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo("pangle", adUnitId, "0");
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
