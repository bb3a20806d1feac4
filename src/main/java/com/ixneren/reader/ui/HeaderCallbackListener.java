package com.ixneren.reader.ui;

/** The comment list header's read button: back to the reader, or open the book (as the bottom bar does). */
class HeaderCallbackListener implements BookCommentListActivity.BookCommentHeaderItem.HeaderCallBack {
    final BookCommentListActivity activity;

    HeaderCallbackListener(BookCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(boolean fromReader, String label) {
        new BookCommentActionListener(activity).onClick(activity.tvReadNow);
    }
}
