/*
 * Pull-to-refresh handler for the book store: each swipe asks the shared BookStoreDataManager
 * singleton for a reload with the refresh flag set.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import lib.reader.store.data.BookStoreDataManager;

class BookStoreRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final BookStoreFragment storeFragment;

    BookStoreRefreshListener2(BookStoreFragment fragment) {
        this.storeFragment = fragment;
    }

    @Override
    public void onRefresh() {
        BookStoreDataManager.getInstance().loadBookStore(true);
    }
}
