/*
 * Forwards a click on the book detail item to its optional click listener, then reports the click
 * to Sensors analytics.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MulityItemClickListener implements View.OnClickListener {
    final BookDetailActivity.BookMulityItem item;

    MulityItemClickListener(BookDetailActivity.BookMulityItem item) {
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, the click is only tracked.
        if (item.mClickLisener != null) {
            item.mClickLisener.onItemClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
