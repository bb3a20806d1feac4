package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the YiDian banner ad of AdBannerUtil (see BannerLoadListener).
 */
class YiDianListener extends BannerLoadListener {

    YiDianListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
