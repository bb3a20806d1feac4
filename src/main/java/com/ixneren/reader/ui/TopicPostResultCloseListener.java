/*
 * Closes the topic post result page on click, then reports the clicked view to the analytics
 * auto-track helper.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopicPostResultCloseListener implements View.OnClickListener {
    final TopicPostResultActivity activity;

    TopicPostResultCloseListener(TopicPostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
