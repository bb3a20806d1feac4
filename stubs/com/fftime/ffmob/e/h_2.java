// Stand-in for the ffmob ADX SDK's splash ad (third-party ad SDK, obfuscated names kept): no
// network; b() shows the placeholder ad in the container (shown), a tap fires clicked then
// dismissed, and it is dismissed by itself after the SDK's countdown; a() drops it.
package com.fftime.ffmob.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import adstandin.PlaceholderAd;

public class h_2 {

    /** Events of an ffmob splash. */
    public interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();
    }

    private final ViewGroup container;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean done;

    public h_2(Activity activity, String appId, String posId, ViewGroup container, Listener listener) {
        this.container = container;
        this.listener = listener;
    }

    /** Loads and shows the splash. */
    public void b() {
        PlaceholderAd.showIn(container, new Runnable() {
            @Override
            public void run() {
                if (!done) {
                    listener.onAdClick();
                }
                dismiss();
            }
        });
        listener.onAdShow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, PlaceholderAd.SPLASH_MILLIS);
    }

    /** Drops the splash; no more events. */
    public void a() {
        done = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void dismiss() {
        if (!done) {
            done = true;
            handler.removeCallbacksAndMessages(null);
            listener.onAdDismissed();
        }
    }
}
