package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the image of an ADX template-19 banner (the ADX ad object ad handles its own landing page).
 */
class ImageClickListener extends BannerClickListener {

    ImageClickListener(AdBannerUtil util, Object ad, AdvertData advertData) {
        super(util, advertData, false);
    }
}
