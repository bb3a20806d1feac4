package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;
import com.ixneren.ads.utils.AdClickHandler;

/**
 * Tap on a self-rendered (direct) insert ad: reported as its click, its link opened, and the
 * slot's host told.
 */
class SelfRenderClickListener implements View.OnClickListener {

    final AdDisplayHelper helper;
    final AdvertData adItem;
    final AdActionCallback adListener;

    SelfRenderClickListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        this.helper = helper;
        this.adItem = adItem;
        this.adListener = adListener;
    }

    @Override
    public void onClick(View view) {
        AdDisplayHelper.callHandleClickOrReport(helper, adItem, 2, new String[0]);
        AdClickHandler.handleClick(helper.activity, adItem, null);
        if (adListener != null) {
            adListener.onAdAction();
        }
    }
}
