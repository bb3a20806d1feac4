/*
 * Sends a tap on the book-detail multi-item entry to the activity's toPlayerListener().
 */
package com.ixneren.reader.ui;

class BookDetailMultiItemListener implements BookDetailActivity.BookMulityItem.BookMulityItemListener {
    final BookDetailActivity activity;

    BookDetailMultiItemListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick() {
        this.activity.toPlayerListener();
    }
}
