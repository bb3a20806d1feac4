package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the reader area above an ADX feed banner (the ADX ad object ad handles its own landing page).
 */
class FeedsParentClickListener extends BannerClickListener {

    FeedsParentClickListener(AdBannerUtil util, Object ad, AdvertData advertData) {
        super(util, advertData, false);
    }
}
