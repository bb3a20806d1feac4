/*
 * Retries the book-store load as a refresh when the empty view is tapped, whatever its type; the
 * stored fragment is never read.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

import lib.reader.store.data.BookStoreDataManager;

/**
 * 空状态重试监听器
 */
class BookStoreEmptyRetryListener implements EmptyView.EmptyViewListener {
    final BookStoreFragment storeFragment;

    BookStoreEmptyRetryListener(BookStoreFragment fragment) {
        this.storeFragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        BookStoreDataManager.getInstance().loadBookStore(true);
    }
}
