/*
 * Runnable that displays the loaded splash ad in a container. It clears the container first so
 * only the ad remains, and it skips everything when either the ad or the container is null.
 */
package com.cysanor.wutong.gdt;

import android.view.ViewGroup;

class GdtSplashShowTask implements Runnable {

    final GdtCustomerSplash splash;
    final ViewGroup container;

    GdtSplashShowTask(GdtCustomerSplash splash, ViewGroup container) {
        this.splash = splash;
        this.container = container;
    }


    @Override
    public void run() {
        if (splash.splashAd != null && container != null) {
            container.removeAllViews();
            splash.splashAd.showAd(container);
        }
    }
}
