/*
 * Reports a tap to the Sensors analytics helper and does nothing else; the listener keeps the
 * FileDataAdapter it was created with.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FileDataAdapterClickListener implements View.OnClickListener {
    final IntelligentFileContentView.FileDataAdapter adapter;


    FileDataAdapterClickListener(IntelligentFileContentView.FileDataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
