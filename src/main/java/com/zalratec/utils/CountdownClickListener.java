package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the GIF of a direct banner ad: opens the ad's link and reports the click.
 */
class CountdownClickListener extends BannerClickListener {

    CountdownClickListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData, true);
    }
}
