/*
 * Switches the topic center's ViewPager to the tab position captured when the title view was
 * created, then reports the click.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TabClickListener2 implements View.OnClickListener {
    final  TopicTabAdapter adapter;
    final  int position;

    TabClickListener2(TopicTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // position is fixed at construction, so page order must match the title order in
        // mDataList.
        adapter.activity.mViewPager.setCurrentItem(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
