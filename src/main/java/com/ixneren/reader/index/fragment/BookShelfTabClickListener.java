/*
 * Click handler for one bookshelf tab title. When the config allows tab clicks, it moves the
 * fragment's view pager to this tab's index and tracks a button click named after the tab's text.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixneren.reader.util.EventTracker;
import com.zalratec.manager.ShelfTabManager;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;

class BookShelfTabClickListener implements View.OnClickListener {
    final BookShelfTabAdapter adapter;
    /**
     * The pager position is fixed when the listener is created and matches this tab's place in the
     * title array.
     */
    final int index;
    final ScaleTransitionPagerTitleView titleView;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When tabClickable is false the tap changes nothing here, but the auto-track call below
        // still runs.
        if (ShelfTabManager.config.tabClickable) {
            adapter.fragment.bookViewPager.setCurrentItem(index);
            EventTracker.getInstance().trackButtonClick("bookshelfButtonClick", titleView.getText().toString(), new String[0]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    BookShelfTabClickListener(BookShelfTabAdapter bookShelfTabAdapter, int i, ScaleTransitionPagerTitleView scaleTransitionPagerTitleView) {
        this.adapter = bookShelfTabAdapter;
        index = i;
        titleView = scaleTransitionPagerTitleView;
    }
}
