package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the image of an aggregated (JH) banner: opens the ad's link and reports the click.
 */
class JhClickListener extends BannerClickListener {

    JhClickListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData, true);
    }
}
