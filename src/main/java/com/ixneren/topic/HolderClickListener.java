/*
 * Reports taps on a BookDetailMoreItem to the analytics auto-track helper and does nothing else.
 */
package com.ixneren.topic;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class HolderClickListener implements View.OnClickListener {
    private final TopicAddBookActivity.BookDetailMoreItem holder;

    HolderClickListener(TopicAddBookActivity.BookDetailMoreItem holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
