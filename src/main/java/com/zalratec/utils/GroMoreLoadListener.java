package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionCallback;
import com.ixneren.readerapi.utils.NetworkUtils;

import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreCloseListener;
import adsdk.framework.core.AdStatsReporter;

/**
 * Load listener of the GroMore insert ad: reports it as that platform's exposure or click. The
 * rendered ad comes back here and is drawn by the insert presenter into the slot; its close
 * button removes it and hides the slot.
 */
class GroMoreLoadListener extends InsertLoadListener implements GroMoreCloseListener {

    GroMoreLoadListener(AdDisplayHelper helper, AdvertData adItem, AdActionCallback adListener) {
        super(helper, adItem, adListener);
    }

    @Override
    void report(int state) {
        AdDisplayHelper.callReportExpressEvent(helper, adItem, adItem.getSdkId(), state, new String[0]);
    }

    @Override
    public void onAdRendered(Object ad) {
        GroMoreAdHolder holder = new GroMoreAdHolder();
        holder.setActivity(helper.activity);
        holder.setAdContainer(helper.adLayout);
        holder.setWidth(NetworkUtils.getScreenSize().first);
        holder.setHeight(NetworkUtils.getScreenSize().second);
        // The GroMore presenters read the ad's width from the holder's timeout field, as the
        // splash and banner holders set it.
        holder.setTimeout(NetworkUtils.getScreenSize().first);
        AdStatsReporter.getInstance().getPlatforms().get("GROMORE", 66306L).drawView(ad, this, holder);
    }

    @Override
    public void onClose() {
        helper.adLayout.removeAllViews();
        helper.adRootLayout.setVisibility(View.GONE);
    }
}
