/*
 * Click handler for an ad view owned by AdViewManager. It runs the optional action callback, then
 * records the click with the Sensors Data auto-track helper.
 */
package com.ixneren.ads.utils;

import android.view.View;

import com.ixneren.ads.listener.AdActionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdViewClickListener implements View.OnClickListener {

    /**
     * 外部类
     */
    final AdViewManager owner;
    final AdActionCallback clickCallback;

    AdViewClickListener(AdViewManager owner, AdActionCallback clickCallback) {
        this.owner = owner;
        this.clickCallback = clickCallback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A null callback is allowed; the click is still tracked.
        if (clickCallback != null) {
            clickCallback.onAdAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
