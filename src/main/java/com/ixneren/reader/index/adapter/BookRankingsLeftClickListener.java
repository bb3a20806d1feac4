/*
 * Forwards a tap on a left-hand ranking list item to the adapter's item listener, if one is set.
 * The position is read from the holder at click time with getLayoutPosition rather than fixed at
 * bind time, so it matches the row's current place in the layout.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 左侧列表点击
 */
class BookRankingsLeftClickListener implements View.OnClickListener {
    final BookRankingsLeftAdapter.LeftItemViewHolder holder;

    BookRankingsLeftClickListener(BookRankingsLeftAdapter.LeftItemViewHolder holder) {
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
