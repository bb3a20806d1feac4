/*
 * Closes the comment list screen on click, then reports the click to the SensorsData auto-tracker.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentCloseListener implements View.OnClickListener {

    BookCommentCloseListener(BookCommentListActivity activity) {
        this.activity = activity;
    }

    final BookCommentListActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.finish();
        // The click is reported after finish(); finish() only schedules the close, so the view is
        // still valid for tracking here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
