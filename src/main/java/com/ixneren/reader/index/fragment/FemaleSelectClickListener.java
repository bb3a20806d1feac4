/*
 * Handles the female preference button of a book list item. It asks the item to move its selection
 * between the two captured layouts with the flag false, then records a preference click labelled
 * with the button text. Finally it reports the view click to the analytics helper.
 */
package com.ixneren.reader.index.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FemaleSelectClickListener implements View.OnClickListener {
    final NewRecommendFragment.BookListItem item;
    final ConstraintLayout firstLayout;
    final ConstraintLayout secondLayout;

    FemaleSelectClickListener(NewRecommendFragment.BookListItem item, ConstraintLayout firstLayout, ConstraintLayout secondLayout) {
        this.item = item;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The layouts go in the order captured at construction. Only the false flag tells this
        // apart from the male button, which passes true.
        item.moveSelect(firstLayout, secondLayout, false);
        EventTracker.getInstance().trackEventProperty("read_prefer_click", "button_name", "女生");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
