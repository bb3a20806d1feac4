/*
 * Finishes the splash activity when any of its dialog's buttons is clicked, then reports the
 * dialog click to the analytics auto-track helper.
 */
package com.ixneren.reader.ui;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FlashExitListener implements DialogInterface.OnClickListener {
    final FlashActivity activity;

    FlashExitListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
