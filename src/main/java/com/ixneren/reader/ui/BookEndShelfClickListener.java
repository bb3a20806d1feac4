/*
 * Logs a book_end_button_click event labelled with the shelf button name, then starts the activity
 * built by FrameActivity.instance with argument 0 and reports the click to Sensors analytics.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookEndShelfClickListener implements View.OnClickListener {
    final BookEndActivity activity;


    BookEndShelfClickListener(BookEndActivity activity) {
        this.activity = activity;
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		EventTracker.getInstance().trackEvent("book_end_button_click", "button_name", "书架");
		// BookEndStoreClickListener passes 1 here instead, which, together with the event label,
		// is all that tells the two listeners apart.
		activity.startActivity(FrameActivity.instance(activity, 0));
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
