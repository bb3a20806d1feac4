package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the ADX draw-video insert ad.
 */
class AdxDrawCloseClickListener extends InsertAdCloseListener {

    AdxDrawCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
