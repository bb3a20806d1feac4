/*
 * Reloads the book details when the empty view is tapped in the no-network, network-error or
 * no-data state; any other type is ignored.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class BookDetailEmptyListener implements EmptyView.EmptyViewListener {
    final BookDetailActivity activity;

    BookDetailEmptyListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        switch (type) {
            case NO_NET:
            case NET_ERR:
            case NO_DATA:
                this.activity.loadDetail(this.activity.mBookId);
                return;
            default:
                return;
        }
    }
}
