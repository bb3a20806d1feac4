/*
 * The rating adapter makes one per score position; a click forwards the view, the data item at
 * that position and the position to the adapter's item listener, then records the click with the
 * Sensors Data SDK.
 */
package com.ixneren.readerapi.comment.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** A tapped score: reported to the adapter's item listener (which marks it). */
class RatingItemClickListener implements View.OnClickListener {
    final RatingAdapter adapter;
    /**
     * Fixed when the listener is made; the data item is looked up with it only at click time.
     */
    final int position;

    RatingItemClickListener(RatingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no item listener set, the click is only recorded.
        if (adapter.mListener != null) {
            adapter.mListener.onItemClick(v, adapter.dataList.get(position), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
