/*
 * Handles the comment screen's title bar: the right button opens the book detail screen through
 * BookDetailLauncher and the left button closes the activity.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BookCommentTitleListener extends TitleBarView.TitleBarListener {
    final BookCommentActivity activity;

    BookCommentTitleListener(BookCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int right) {
        BookDetailLauncher.launchFrom(activity);
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
