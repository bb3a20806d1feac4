/*
 * Title bar callbacks for TopListActivity: the left button finishes the activity and the right
 * buttons take no action.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class TopListTitleBarListener extends TitleBarView.TitleBarListener {
    final TopListActivity activity;

    TopListTitleBarListener(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    public void onLeftClick() {
        this.activity.finish();
    }

    @Override
    public void onRightClick(int index) {
    }
}
