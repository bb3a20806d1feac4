/*
 * Relays each selection from the BookCommentHotSwitch widget to the listener the tab item holds at
 * call time, and drops the selection when none is set.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;

class CommentHotSwitchForwarder implements BookCommentHotSwitch.HotSwitchListener {
    final TopListActivity.BookCommentTabItem tabItem;

    CommentHotSwitchForwarder(TopListActivity.BookCommentTabItem bookCommentTabItem) {
        this.tabItem = bookCommentTabItem;
    }

    @Override
    public void select(String type) {
        if (this.tabItem.commentHotSwitchLisener != null) {
            this.tabItem.commentHotSwitchLisener.select(type);
        }
    }
}
