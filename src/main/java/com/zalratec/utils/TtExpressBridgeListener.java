package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Pangle (TT) express banner (TT bridge) ad of AdBannerUtil (see BannerLoadListener).
 */
class TtExpressBridgeListener extends BannerLoadListener {

    TtExpressBridgeListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
