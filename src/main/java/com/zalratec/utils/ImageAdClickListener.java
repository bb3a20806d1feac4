/*
 * Reports a tap on an image splash of AdSlotController, then opens the ad's link through the
 * controller's current activity; the click id comes from the ad's own id.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdClickHandler;
import com.ixneren.ads.utils.AdReportUtil;

/**
 * Tap on an image splash: reports the click and opens the ad's link.
 */
class ImageAdClickListener implements View.OnClickListener {

    final AdSlotController controller;
    final AdvertData advertData;

    ImageAdClickListener(AdSlotController controller, AdvertData advertData) {
        this.controller = controller;
        this.advertData = advertData;
    }

    @Override
    public void onClick(View v) {
        AdReportUtil.reportClick(advertData, AdReportUtil.buildClickId(advertData.getAdId()));
        // The click is reported even when the controller has no activity; only opening the link is
        // skipped then.
        if (controller.activity != null) {
            AdClickHandler.handleClick(controller.activity, advertData, null);
        }
    }
}
