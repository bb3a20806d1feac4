package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the reader area above an aggregated (JH) banner image: opens the ad's link and reports the click.
 */
class BookClickListener extends BannerClickListener {

    BookClickListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData, true);
    }
}
