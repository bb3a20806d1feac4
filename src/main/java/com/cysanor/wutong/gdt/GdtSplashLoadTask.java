/*
 * Runnable that creates the network SplashAD for a GdtCustomerSplash and stores it on that
 * adapter, so that a later show task can display it.
 */
package com.cysanor.wutong.gdt;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.qq.e.ads.splash.SplashAD;

class GdtSplashLoadTask implements Runnable {

    final GdtCustomerSplash splash;
    final Context context;
    final GMCustomServiceConfig config;

    GdtSplashLoadTask(GdtCustomerSplash splash, Context context, GMCustomServiceConfig config) {
        this.splash = splash;
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        splash.splashAd =
                new SplashAD(context, config.getADNNetworkSlotId(), new GdtSplashAdListener(this), 3000);
        // fetchAdOnly loads the ad without displaying it. The listener is given this task, so it
        // can reach the splash adapter and the config.
        splash.splashAd.fetchAdOnly();
    }

}
