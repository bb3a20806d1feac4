/*
 * Closes the reply-detail activity when the title bar's left button is tapped; the right button's
 * callback has an empty body.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class ReplyDetailTitleBarListener extends TitleBarView.TitleBarListener {
    private final TopicReplyDetailActivity activity;

    ReplyDetailTitleBarListener(TopicReplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(int position) {

    }
}
