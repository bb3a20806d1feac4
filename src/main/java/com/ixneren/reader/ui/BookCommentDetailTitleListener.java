/*
 * Handles the title bar of the comment detail screen: the left button closes the activity and the
 * right button does nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BookCommentDetailTitleListener extends TitleBarView.TitleBarListener {
    final BookCommentDetailActivity activity;

    BookCommentDetailTitleListener(BookCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(int right) {
    }
}
