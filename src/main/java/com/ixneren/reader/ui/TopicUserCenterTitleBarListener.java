/*
 * Handles the topic user center title bar. The left button closes the page and logs a back-button
 * click. Any right button opens another user center page with type 2, but only when the current
 * page's type is 1.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class TopicUserCenterTitleBarListener extends TitleBarView.TitleBarListener {
    final TopicUserCenterActivity activity;

    TopicUserCenterTitleBarListener(TopicUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int index) {
        if (this.activity.type == 1) {
            Intent intent = new Intent(this.activity, TopicUserCenterActivity.class);
            intent.putExtra("type", 2);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void onLeftClick() {
        this.activity.finish();
        com.ixneren.reader.util.EventTracker.getInstance().trackButtonClick("mine_topic_page_click", "button_name", "返回");
    }
}
