/*
 * Passes a tab click on to the item-click listener stored on the holder's adapter, sending the tab
 * name captured at construction, and then reports the click to the Sensors Data auto-track helper.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ScrollTabClickListener implements View.OnClickListener {
    final ScrollTabAdapter.ScrollTabViewHolder holder;
    final String tabName;

    ScrollTabClickListener(ScrollTabAdapter.ScrollTabViewHolder holder, String tabName) {
        this.holder = holder;
        this.tabName = tabName;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no listener set, the click is only tracked.
        if (holder.adapter.mOnItemClickListener != null) {
            holder.adapter.mOnItemClickListener.onItemClick(tabName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
