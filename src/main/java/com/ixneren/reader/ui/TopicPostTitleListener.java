/*
 * Handles the post screen's title bar: the right button submits the post through postReply and the
 * left button closes the activity.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class TopicPostTitleListener extends TitleBarView.TitleBarListener {

    final TopicUserPostActivity activity;

    TopicPostTitleListener(TopicUserPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int right) {
        activity.postReply();
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
