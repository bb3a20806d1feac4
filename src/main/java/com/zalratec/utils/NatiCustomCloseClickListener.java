package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the ADX native custom insert ad.
 */
class NatiCustomCloseClickListener extends InsertAdCloseListener {

    NatiCustomCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
