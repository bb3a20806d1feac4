/*
 * Switches the book stack ViewPager to a fixed tab index when that tab's title is tapped, then
 * passes the view to the Sensors Data tracker.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookStackTabClickListener implements View.OnClickListener {
    final BookStackNavigatorAdapter adapter;
    final int position;

    BookStackTabClickListener(BookStackNavigatorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // position is the index captured when the adapter built the title view, so it must still
        // match the pager's page order.
        adapter.fragment.viewPager.setCurrentItem(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
