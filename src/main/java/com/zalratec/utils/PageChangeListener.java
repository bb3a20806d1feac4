package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the GDT (Tencent) banner ad of AdBannerUtil (see BannerLoadListener).
 */
class PageChangeListener extends BannerLoadListener {

    PageChangeListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
