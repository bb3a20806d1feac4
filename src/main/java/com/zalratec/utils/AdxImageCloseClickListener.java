package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the ADX image insert ad.
 */
class AdxImageCloseClickListener extends InsertAdCloseListener {

    AdxImageCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
