package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the vivo banner ad of AdBannerUtil (see BannerLoadListener).
 */
class VivoListener extends BannerLoadListener {

    VivoListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
