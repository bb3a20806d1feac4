package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.qq.e.ads.splash.SplashADListener;

/**
 * Listener of the GDT (Tencent) splash of AdSlotController: present and clicked are reported;
 * dismissed, the host goes on.
 */
class GdtSplashListener extends SplashAdCallback implements SplashADListener {

    GdtSplashListener(AdSlotController controller, AdvertData advertData) {
        super(controller, advertData);
    }

    @Override
    public void onADPresent() {
        onAdShow();
    }

    @Override
    public void onADClicked() {
        onAdClick();
    }

    @Override
    public void onADDismissed() {
        dismissed();
    }
}
