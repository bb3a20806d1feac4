package com.zalratec.utils;

import com.ixneren.ads.AdConfigHelper;

/**
 * Delayed load of the banner's next ad (posted by AdBannerUtil.doLoadAd).
 */
class LoadAdRunnable implements Runnable {

    final AdBannerUtil util;

    LoadAdRunnable(AdBannerUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        AdConfigHelper.loadAd(util.mAdvId, util.mCurrId);
    }
}
