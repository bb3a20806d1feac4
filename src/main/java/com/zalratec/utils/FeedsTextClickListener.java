package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the button of an ADX feed banner (the ADX ad object ad handles its own landing page).
 */
class FeedsTextClickListener extends BannerClickListener {

    FeedsTextClickListener(AdBannerUtil util, Object ad, AdvertData advertData) {
        super(util, advertData, false);
    }
}
