package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;

/**
 * A tap on a part of an ADX ad drawn by the insert helper: reported as the ad's click and told
 * to the slot's host. The ad SDK opens the ad itself (the parts are registered with NatiAd.clk).
 */
abstract class InsertAdClickListener implements View.OnClickListener {

    final AdDisplayHelper helper;
    final Object ad;
    final AdvertData adItem;
    final AdActionCallback adListener;

    InsertAdClickListener(AdDisplayHelper helper, Object ad, AdvertData adItem, AdActionCallback adListener) {
        this.helper = helper;
        this.ad = ad;
        this.adItem = adItem;
        this.adListener = adListener;
    }

    @Override
    public void onClick(View view) {
        AdDisplayHelper.callReportAdxEvent(helper, view, ad, true, adItem, 2, new String[0]);
        AdDisplayHelper.callReportEarnTask(helper, adItem.getSdkId());
        if (adListener != null) {
            adListener.onAdAction();
        }
    }
}
