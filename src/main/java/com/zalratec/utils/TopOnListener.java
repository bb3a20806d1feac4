package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the TopOn banner ad of AdBannerUtil (see BannerLoadListener).
 */
class TopOnListener extends BannerLoadListener {

    TopOnListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
