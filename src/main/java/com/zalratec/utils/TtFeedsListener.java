package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Pangle (TT) feed banner (TT bridge) ad of AdBannerUtil (see BannerLoadListener).
 */
class TtFeedsListener extends BannerLoadListener {

    TtFeedsListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
