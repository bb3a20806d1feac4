package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Baidu banner ad of AdBannerUtil (see BannerLoadListener).
 */
class BaiduListener extends BannerLoadListener {

    BaiduListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
