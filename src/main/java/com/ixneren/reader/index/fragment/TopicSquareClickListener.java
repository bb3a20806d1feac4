/*
 * Click listener for the topic square load-more item that only reports the click to the auto-track
 * helper and performs no loading itself.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopicSquareClickListener implements View.OnClickListener {
    final TopicSquareListFragment.LoadMoreItem listener;

    TopicSquareClickListener(TopicSquareListFragment.LoadMoreItem listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
