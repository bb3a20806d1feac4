// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
// Load answers "loaded"; showAd puts the placeholder into the container and fires shown; a tap
// fires clicked then dismissed; after the SDK's countdown it is dismissed by itself.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import adstandin.PlaceholderAd;

public class GMSplashAd {

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;
    private boolean ready;
    private boolean dismissed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the slot and always posts success, with no network request; the real SDK fetches an
     * ad and can report failure or timeout.
     */
    public void loadAd(GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        ready = false;
        PlaceholderAd.showIn(container, new Runnable() {
            @Override
            public void run() {
                if (!dismissed && listener != null) {
                    listener.onAdClicked();
                }
                dismiss();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, PlaceholderAd.SPLASH_MILLIS);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    }

    /**
     * A fixed ecpm of "0", not the shown ad's real price.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo("pangle", adUnitId, "0");
    }

    public void destroy() {
        dismissed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
