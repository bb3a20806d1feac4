package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the ADX feed banner (template 21) (the ADX ad object ad handles its own landing page).
 */
class FeedsImageClickListener extends BannerClickListener {

    FeedsImageClickListener(AdBannerUtil util, Object ad, AdvertData advertData) {
        super(util, advertData, false);
    }
}
