/*
 * Close-button listener used by InsertNativeAd.bindNativeView: like CloseListener, it forwards the
 * tap to the owner's close callback and to analytics, but skips the callback while adBase is null.
 */
package com.cysanor.wutong.insert;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SafeCloseListener implements View.OnClickListener {

    final InsertNativeAd owner;

    SafeCloseListener(InsertNativeAd insertNativeAd) {
        owner = insertNativeAd;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (owner.adBase != null) {
            owner.adBase.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
