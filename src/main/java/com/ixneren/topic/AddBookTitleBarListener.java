/*
 * Closes the add-book screen when the title bar's left button is tapped; taps on the right button
 * do nothing.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class AddBookTitleBarListener extends TitleBarView.TitleBarListener {
    private final TopicAddBookActivity activity;

    AddBookTitleBarListener(TopicAddBookActivity activity) {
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
