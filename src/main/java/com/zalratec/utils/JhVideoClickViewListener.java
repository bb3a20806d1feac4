package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdClickHandler;

/**
 * Tap on the click area of the page of an aggregated (TT_VIDEO_SDK_JH) image ad: reported as its click and its link
 * opened.
 */
class JhVideoClickViewListener implements View.OnClickListener {

    final AdDisplayHelper helper;
    final AdvertData adItem;

    JhVideoClickViewListener(AdDisplayHelper helper, AdvertData adItem) {
        this.helper = helper;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View view) {
        AdDisplayHelper.callHandleClickOrReport(helper, adItem, 2, new String[0]);
        AdClickHandler.handleClick(helper.activity, adItem, null);
    }
}
