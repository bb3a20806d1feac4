/*
 * Toggles the book description between expanded and collapsed on each click, then reports the
 * click to Sensors analytics.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.ui.view.widget.ExpandableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ContentExpandClickListener implements View.OnClickListener {
    final BookDetailActivity.BookContentDescItem item;
    final ExpandableTextView textView;

    ContentExpandClickListener(BookDetailActivity.BookContentDescItem item, ExpandableTextView textView) {
        this.item = item;
        this.textView = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        textView.toggle();
        // Tracking runs after toggle, so the event is recorded once the text view has changed
        // state.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
