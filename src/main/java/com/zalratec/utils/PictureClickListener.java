package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the picture of a direct banner ad: opens the ad's link and reports the click.
 */
class PictureClickListener extends BannerClickListener {

    PictureClickListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData, true);
    }
}
