/*
 * Close-button listener for the card built by InsertNativeAd.bindTemplate: a tap first calls the
 * owner's close callback, then reports the click to analytics.
 */
package com.cysanor.wutong.insert;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CloseListener implements View.OnClickListener {

    final InsertNativeAd owner;

    CloseListener(InsertNativeAd insertNativeAd) {
        owner = insertNativeAd;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // adBase is not null-checked here, so drawView or loadAD must have set it before the card
        // can be tapped.
        owner.adBase.onClose();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
