package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the ADX native with-icon insert ad.
 */
class NatiIconCloseClickListener extends InsertAdCloseListener {

    NatiIconCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
