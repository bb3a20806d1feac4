package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the GroMore banner ad of AdBannerUtil (see BannerLoadListener).
 */
class GroMoreListener extends BannerLoadListener {

    GroMoreListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
