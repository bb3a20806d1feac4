package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the GeRui banner (loaded through GroMore) ad of AdBannerUtil (see BannerLoadListener).
 */
class GeRuiListener extends BannerLoadListener {

    GeRuiListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
