/*
 * Handles the male preference button of a book list item. It asks the item to move its selection
 * between the two captured layouts with the flag true, then records a preference click labelled
 * with the button text. Finally it reports the view click to the analytics helper.
 */
package com.ixneren.reader.index.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MaleSelectClickListener implements View.OnClickListener {
    final NewRecommendFragment.BookListItem item;
    final ConstraintLayout firstLayout;
    final ConstraintLayout secondLayout;

    MaleSelectClickListener(NewRecommendFragment.BookListItem item, ConstraintLayout firstLayout, ConstraintLayout secondLayout) {
        this.item = item;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The flag is the only difference from the female button, which passes false with the same
        // layout order.
        item.moveSelect(firstLayout, secondLayout, true);
        EventTracker.getInstance().trackEventProperty("read_prefer_click", "button_name", "男生");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
