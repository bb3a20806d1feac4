/*
 * Opens search from the book stack. It logs a search event tagged "book_stack", starts
 * SearchActivity with the same source tag through the fragment's activity, and then passes the
 * view to the Sensors Data tracker.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookStackSearchClickListener implements View.OnClickListener {
    final BookStackFragment fragment;

    BookStackSearchClickListener(BookStackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        EventTracker.getInstance().trackSearch("book_stack");
        // The fragment must be attached to an activity here, because getActivity() is dereferenced
        // without a check.
        fragment.getActivity().startActivity(SearchActivity.createIntent(fragment.getContext(), "book_stack"));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
