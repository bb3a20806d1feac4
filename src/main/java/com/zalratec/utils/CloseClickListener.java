package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;

/**
 * Close button of a banner showing an ad fetched earlier (showType 2): closes the banner.
 */
class CloseClickListener implements View.OnClickListener {

    final AdBannerUtil util;
    final AdvertData advertData;

    CloseClickListener(AdBannerUtil util, AdvertData advertData) {
        this.util = util;
        this.advertData = advertData;
    }

    @Override
    public void onClick(View v) {
        util.onCloseClick();
    }
}
