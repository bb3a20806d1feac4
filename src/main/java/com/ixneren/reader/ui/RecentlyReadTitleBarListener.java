/*
 * Title bar handler for the recently read screen. The left button finishes the activity. The right
 * button logs an event and enters edit mode when the book list has entries; otherwise it calls
 * BookDetailLauncher.start.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.view.widget.TitleBarView;

class RecentlyReadTitleBarListener extends TitleBarView.TitleBarListener {
    final RecentlyReadActivity activity;

    RecentlyReadTitleBarListener(RecentlyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int index) {
        // bookList must not be null here, since only its size picks the branch.
        if (activity.bookList.size() > 0)
        {
            EventTracker.getInstance().logEvent("2040", "1-1");
            activity.enterEditMode();
        } else {
            BookDetailLauncher.start(activity);
        }
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
