package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Pangle (TT) native banner (TT bridge) ad of AdBannerUtil (see BannerLoadListener).
 */
class TtSdkListener extends BannerLoadListener {

    TtSdkListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
