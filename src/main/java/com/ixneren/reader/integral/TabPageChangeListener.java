/*
 * Logs an analytics event whenever the record screen's paged view changes tab: indices 0, 1 and 2
 * map to the "1-2", "1-3" and "1-4" events under "2504", and any other index logs nothing.
 */
package com.ixneren.reader.integral;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.view.TabIndicateViewPage;

class TabPageChangeListener implements TabIndicateViewPage.OnTabPageChangeListener {
    final IntegralRecordActivity activity;

    TabPageChangeListener(IntegralRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int index) {
        if (index == 0) {
            EventTracker.getInstance().trackEvent("2504", "1-2");
            return;
        }
        if (1 == index) {
            EventTracker.getInstance().trackEvent("2504", "1-3");
        } else if (2 == index) {
            EventTracker.getInstance().trackEvent("2504", "1-4");
        }
    }
}
