package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of the ADX native fit-centre insert ad.
 */
class NatiFitCloseClickListener extends InsertAdCloseListener {

    NatiFitCloseClickListener(AdDisplayHelper helper, AdvertData adItem) {
        super(helper, adItem);
    }
}
