package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Baidu feed banner ad of AdBannerUtil (see BannerLoadListener).
 */
class BaiduFeedsListener extends BannerLoadListener {

    BaiduFeedsListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
