/*
 * Forwards a tap on a second-level category item to the adapter's item listener when one is set,
 * passing the holder's layout position read at click time. The Sensors click call runs whether or
 * not a listener exists.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 本类别的功能:二级分类列表点击
 */
class SecondClassificationClickListener implements View.OnClickListener {
    final BookRankingsSecondClassificationAdapter.ItemViewHolder holder;

    SecondClassificationClickListener(BookRankingsSecondClassificationAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (holder.adapter.mOnItemClickListener != null) {
            holder.adapter.mOnItemClickListener.onItemClick(holder.getLayoutPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
