package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the OPPO banner ad of AdBannerUtil (see BannerLoadListener).
 */
class OppoListener extends BannerLoadListener {

    OppoListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
