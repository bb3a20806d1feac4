package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;

/**
 * The close button of an ad drawn by the insert helper: the ad is removed and the slot hidden.
 */
abstract class InsertAdCloseListener implements View.OnClickListener {

    final AdDisplayHelper helper;
    final AdvertData adItem;

    InsertAdCloseListener(AdDisplayHelper helper, AdvertData adItem) {
        this.helper = helper;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View view) {
        if (helper.adLayout != null) {
            helper.adLayout.removeAllViews();
        }
        if (helper.adRootLayout != null) {
            helper.adRootLayout.setVisibility(View.GONE);
        }
    }
}
