package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the self-rendered insert ad.
 */
class SelfRenderCloseClickListener extends InsertAdCloseListener {

    SelfRenderCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
