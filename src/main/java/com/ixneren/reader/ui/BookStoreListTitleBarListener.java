/*
 * Title bar handler for the book store list: the left button finishes the activity, and right
 * buttons do nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BookStoreListTitleBarListener extends TitleBarView.TitleBarListener {
    final BookStoreListActivity activity;

    BookStoreListTitleBarListener(BookStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(int index) {}
}
