package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Load listener of the SouGou (Songshu) banner ad of AdBannerUtil (see BannerLoadListener).
 */
class SouGouListener extends BannerLoadListener {

    SouGouListener(AdBannerUtil util, AdvertData advertData) {
        super(util, advertData);
    }
}
