/*
 * Closes the overlay shown over the my-points page by emptying and hiding the activity's
 * full-screen container, then reports the click to the analytics SDK.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Closes the overlay over the my-points page.
 */
class ScoreCloseClickListener implements View.OnClickListener {

    final StartNewWebActivity activity;

    ScoreCloseClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The overlay lives in this container; removing its children and setting it GONE hides the
        // overlay and frees its views.
        ViewGroup container = activity.findViewById(R.id.full_screen_container);
        container.removeAllViews();
        container.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
