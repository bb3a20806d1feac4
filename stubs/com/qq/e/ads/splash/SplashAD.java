// Stand-in for the GDT (Tencent) ad SDK's splash ad (third-party ad SDK): no network; shows the
// placeholder ad in the container (present), a tap fires clicked then dismissed, and it is
// dismissed by itself after the SDK's countdown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import adstandin.PlaceholderAd;

public class SplashAD {

    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        PlaceholderAd.showIn(container, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
                dismiss();
            }
        });
        listener.onADPresent();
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
            listener.onADDismissed();
        }
    }
}
