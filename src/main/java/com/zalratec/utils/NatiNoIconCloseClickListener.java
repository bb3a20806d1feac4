package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the ADX native no-icon insert ad.
 */
class NatiNoIconCloseClickListener extends InsertAdCloseListener {

    NatiNoIconCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
