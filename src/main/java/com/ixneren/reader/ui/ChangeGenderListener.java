package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;

/** Hands the hot / new choice of the tab row to the row's switch listener. */
class ChangeGenderListener implements BookCommentHotSwitch.HotSwitchListener {
    final BookCommentListActivity.BookCommentTabItem item;

    ChangeGenderListener(BookCommentListActivity.BookCommentTabItem item) {
        this.item = item;
    }

    @Override
    public void select(String type) {
        if (item.commentHotSwitchLisener != null) {
            item.commentHotSwitchLisener.select(type);
        }
    }
}
