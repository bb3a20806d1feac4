/*
 * Click listener that only reports the tap to the analytics auto-track helper; it holds the
 * InsertNativeAd passed in by bindNativeView when wiring the close button.
 */
package com.cysanor.wutong.insert;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdClickListener implements View.OnClickListener {

    final InsertNativeAd owner;

    AdClickListener(InsertNativeAd insertNativeAd) {
        owner = insertNativeAd;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
