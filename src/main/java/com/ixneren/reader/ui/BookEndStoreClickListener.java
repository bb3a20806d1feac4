/*
 * Logs a book_end_button_click event labelled with the store button name, then starts the activity
 * built by FrameActivity.instance with argument 1 and reports the click to Sensors analytics.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookEndStoreClickListener implements View.OnClickListener {
    final BookEndActivity activity;


    BookEndStoreClickListener(BookEndActivity activity) {
        this.activity = activity;
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		EventTracker.getInstance().trackEvent("book_end_button_click", "button_name", "书城");
		// Only this argument and the event label tell this listener apart from
		// BookEndShelfClickListener.
		activity.startActivity(FrameActivity.instance(activity, 1));
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
