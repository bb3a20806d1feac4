package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the ZhongGuan banner ad of AdBannerUtil (see BannerLoadListener).
 */
class ZhongGuanListener extends BannerLoadListener {

    ZhongGuanListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
