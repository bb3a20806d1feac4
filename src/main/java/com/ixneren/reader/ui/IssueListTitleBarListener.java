/*
 * Title bar listener for IssueListActivity: the left button closes the activity, and the right
 * button does nothing for any action id.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class IssueListTitleBarListener extends TitleBarView.TitleBarListener {
    final IssueListActivity activity;

    IssueListTitleBarListener(IssueListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(int actionId) {
    }
}
