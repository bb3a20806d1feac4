/*
 * Handles a click on the recently-read empty view by logging the same event id and position
 * through both ClickEventLogger and EventTracker. The empty view type is not used.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.helper.ClickEventLogger;

class RecentlyReadEmptyViewListener implements EmptyView.EmptyViewListener {
    final RecentlyReadActivity activity;

    RecentlyReadEmptyViewListener(RecentlyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        ClickEventLogger.log(activity, "", "2001", "1-123");
        EventTracker.getInstance().logEvent("2001", "1-123");
    }
}
