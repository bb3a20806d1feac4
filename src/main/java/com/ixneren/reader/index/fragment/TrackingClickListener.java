/*
 * Click listener whose only action is reporting the clicked view to Sensors Data auto-tracking;
 * onClick never reads the holder it was built with.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 仅做点击统计
 */
class TrackingClickListener implements View.OnClickListener {
    final NewRecommendFragment.LoadMoreItem holder;

    TrackingClickListener(NewRecommendFragment.LoadMoreItem holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
