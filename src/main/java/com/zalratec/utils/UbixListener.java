package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the UBiX banner ad of AdBannerUtil (see BannerLoadListener).
 */
class UbixListener extends BannerLoadListener {

    UbixListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
