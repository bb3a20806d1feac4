package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Umeng banner ad of AdBannerUtil (see BannerLoadListener).
 */
class UmengListener extends BannerLoadListener {

    UmengListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
