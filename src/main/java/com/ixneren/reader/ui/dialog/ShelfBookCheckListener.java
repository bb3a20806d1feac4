/*
 * Reacts to any toggle of a check box in DeleteShelfBookDialog by logging an event through the
 * dialog and then reporting the click to the Sensors Data SDK.
 */
package com.ixneren.reader.ui.dialog;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfBookCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DeleteShelfBookDialog dialog;

    ShelfBookCheckListener(DeleteShelfBookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not read, so checking and unchecking log the same event.
        dialog.trackEvent("", "", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
