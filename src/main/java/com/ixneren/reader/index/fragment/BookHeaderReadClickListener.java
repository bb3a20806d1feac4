/*
 * Opens a book detail screen through BookDetailLauncher with a fixed mode value and label, then
 * logs the button click and passes the view to the Sensors Data auto-tracker.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookHeaderReadClickListener implements View.OnClickListener {
    final NewRecommendFragment.BookHeaderItem headerItem;

    BookHeaderReadClickListener(NewRecommendFragment.BookHeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The label passed here is the same literal used as the button name in the tracking call
        // below, so the two must be edited together to keep them matching.
        BookDetailLauncher.launch(this.headerItem.getContext(), 2, "今日阅读");
        EventTracker.getInstance().trackButtonClick("boutique_button_click", "今日阅读", this.headerItem.pageName, "", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
