/*
 * Sets the local file view's info text whenever the checkbox changes and tracks the change as a
 * view click. Both branches set the info text to the same literal.
 */
package com.ixneren.reader.ui;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class LocalFileCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final LocalFileContentView contentView;

    LocalFileCheckedListener(LocalFileContentView contentView) {
        this.contentView = contentView;
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            contentView.infoView.setText("");
        } else {
            contentView.infoView.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
