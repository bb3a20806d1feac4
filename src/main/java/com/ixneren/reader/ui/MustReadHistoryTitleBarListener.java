/*
 * Title bar handler for the must-read history screen: the left button goes through the activity's
 * onBackPressed, and right buttons do nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class MustReadHistoryTitleBarListener extends TitleBarView.TitleBarListener {
    final MustReadBoardHistoryActivity activity;

    MustReadHistoryTitleBarListener(MustReadBoardHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(int index) {
    }
}
