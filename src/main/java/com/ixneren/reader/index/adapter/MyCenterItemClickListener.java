/*
 * Forwards a tap on a MyCenterAdapter row to the adapter's item listener with the row's position.
 * The forward is skipped when no listener is set, and the click is reported to analytics either
 * way.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MyCenterItemClickListener implements View.OnClickListener {
    final MyCenterAdapter adapter;
    final int position;
    MyCenterItemClickListener(MyCenterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (adapter.mListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        adapter.mListener.onItemClick(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
