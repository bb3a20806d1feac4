/*
 * Click listener for a more-topics item. Its only effect is reporting the click to the Sensors
 * Data auto-track helper.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopicUserCenterClickListener implements View.OnClickListener {

    final TopicUserCenterListFragment.TopicMoreItem holder;

    TopicUserCenterClickListener(TopicUserCenterListFragment.TopicMoreItem topicMoreItem) {
        this.holder = topicMoreItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
