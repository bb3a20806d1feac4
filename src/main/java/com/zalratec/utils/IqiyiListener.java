package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the iQiyi banner ad of AdBannerUtil (see BannerLoadListener).
 */
class IqiyiListener extends BannerLoadListener {

    IqiyiListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
