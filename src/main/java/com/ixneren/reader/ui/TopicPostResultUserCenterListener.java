/*
 * Opens the topic user center with type 2 when clicked on the topic post result page, then reports
 * the clicked view to the analytics auto-track helper.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopicPostResultUserCenterListener implements View.OnClickListener {
    final TopicPostResultActivity activity;

    TopicPostResultUserCenterListener(TopicPostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, TopicUserCenterActivity.class);
        intent.putExtra("type", 2);
        this.activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
