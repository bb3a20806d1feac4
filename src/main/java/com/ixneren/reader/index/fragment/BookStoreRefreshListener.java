/*
 * Forwards a swipe-to-refresh gesture to the book store child fragment's refreshData, so reloading
 * stays the fragment's job.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class BookStoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BookStoreChildFragment fragment;

    BookStoreRefreshListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
