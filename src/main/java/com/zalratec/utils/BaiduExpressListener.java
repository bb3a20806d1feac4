package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Baidu express banner ad of AdBannerUtil (see BannerLoadListener).
 */
class BaiduExpressListener extends BannerLoadListener {

    BaiduExpressListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
