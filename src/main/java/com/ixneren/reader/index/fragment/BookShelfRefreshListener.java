/*
 * Pull-to-refresh handler for the bookshelf. It first reports a click. For a logged-in user it
 * then asks ShelfSyncManager to sync, using sync mode 1 for shelf type 1 and mode 0 for any other
 * type.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixneren.reader.ui.util.ShelfSyncManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.zalratec.manager.ShelfTabManager;

class BookShelfRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BookShelfFragment fragment;

    @Override
    public void onRefresh() {
        this.fragment.reportBookClick("", "", "");
        if (NetworkUtils.isLoggedIn()) {
            if (ShelfTabManager.config.shelfType == 1) {
                ShelfSyncManager.getInstance().syncShelf(1);
            }
            else {
                ShelfSyncManager.getInstance().syncShelf(0);
            }
        } else {
            // A logged-out user gets no sync, so the refresh indicator is turned off here because
            // no sync result will follow.
            this.fragment.refreshLayout.setRefreshing(false);
        }
    }
    BookShelfRefreshListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }
}
