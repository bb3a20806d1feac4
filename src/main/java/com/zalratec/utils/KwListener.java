package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the KW banner ad of AdBannerUtil (see BannerLoadListener).
 */
class KwListener extends BannerLoadListener {

    KwListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
