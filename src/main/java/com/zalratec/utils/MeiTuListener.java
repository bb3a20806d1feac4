package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the MeiTu banner ad of AdBannerUtil (see BannerLoadListener).
 */
class MeiTuListener extends BannerLoadListener {

    MeiTuListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
