package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the ADX native image insert ad.
 */
class NatiImageCloseClickListener extends InsertAdCloseListener {

    NatiImageCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
