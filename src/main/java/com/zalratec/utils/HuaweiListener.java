package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Huawei banner ad of AdBannerUtil (see BannerLoadListener).
 */
class HuaweiListener extends BannerLoadListener {

    HuaweiListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
