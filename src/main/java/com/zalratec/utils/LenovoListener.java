package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Lenovo banner ad of AdBannerUtil (see BannerLoadListener).
 */
class LenovoListener extends BannerLoadListener {

    LenovoListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
