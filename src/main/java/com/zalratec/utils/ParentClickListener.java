package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Tap on the reader area above an ADX template-19 banner (the ADX ad object ad handles its own landing page).
 */
class ParentClickListener extends BannerClickListener {

    ParentClickListener(AdBannerUtil util, Object ad, AdvertData advertData) {
        super(util, advertData, false);
    }
}
