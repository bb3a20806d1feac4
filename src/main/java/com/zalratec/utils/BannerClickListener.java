package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdClickHandler;

/**
 * A tap on the banner's ad: the click is reported; for the app's own (direct) ads the ad's link
 * is opened too, SDK ads (ADX) handle their landing page themselves.
 */
abstract class BannerClickListener implements View.OnClickListener {

    final AdBannerUtil util;
    final AdvertData advertData;
    private final boolean opensLink;

    BannerClickListener(AdBannerUtil util, AdvertData advertData, boolean opensLink) {
        this.util = util;
        this.advertData = advertData;
        this.opensLink = opensLink;
    }

    @Override
    public void onClick(View v) {
        if (opensLink && util.mActivity != null) {
            AdClickHandler.handleClick(util.mActivity, advertData, null);
        }
        util.sendReportEvent(advertData, 2);
    }
}
