/*
 * Reports a tap on a second-classification row to the adapter's item click listener with the
 * holder's layout position, then records the click for tracking.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ItemClickListener implements View.OnClickListener {
    final BookStoreSecondClassificationAdapter.ClassificationViewHolder holder;

    ItemClickListener(BookStoreSecondClassificationAdapter.ClassificationViewHolder holder) {
        this.holder = holder;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The listener is read at click time; with none set, only the tracking call runs.
        if (holder.adapter.mOnItemClickListener != null) {
            holder.adapter.mOnItemClickListener.onItemClick(holder.getLayoutPosition());
        }
        //埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
