package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the ADX video insert ad.
 */
class AdxVideoCloseClickListener extends InsertAdCloseListener {

    AdxVideoCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
