/*
 * Empty-view retry listener for the classification fragment: any tap, of any empty-view type, asks
 * BookStoreDataManager to reload the whole book store as a refresh, not just this fragment's
 * channel.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

import lib.reader.store.data.BookStoreDataManager;

/**
 * 空状态重试监听器
 */
class ClassificationEmptyRetryListener implements EmptyView.EmptyViewListener {
    final BookStoreClassficationFragment classificationFragment;

    ClassificationEmptyRetryListener(BookStoreClassficationFragment fragment) {
        this.classificationFragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        BookStoreDataManager.getInstance().loadBookStore(true);
    }
}
