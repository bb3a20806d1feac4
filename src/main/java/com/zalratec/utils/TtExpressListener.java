package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the Pangle (TT) express banner ad of AdBannerUtil (see BannerLoadListener).
 */
class TtExpressListener extends BannerLoadListener {

    TtExpressListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
