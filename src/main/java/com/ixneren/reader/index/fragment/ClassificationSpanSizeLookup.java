/*
 * Grid span rule for the classification list, based on BookStoreTabAdapter view types: a type 0
 * item takes one span and any other type takes two.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.ixneren.reader.index.adapter.BookStoreTabAdapter;

class ClassificationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BookStoreClassficationFragment classificationFragment;
    final BookStoreTabAdapter tabAdapter;

    ClassificationSpanSizeLookup(BookStoreClassficationFragment fragment, BookStoreTabAdapter tabAdapter) {
        this.classificationFragment = fragment;
        this.tabAdapter = tabAdapter;
    }

    @Override
    public int getSpanSize(int position) {
        // The position goes straight to the tab adapter, so this lookup must be given the same
        // adapter the grid displays.
        if (tabAdapter.getItemViewType(position) == 0) {
            return 1;
        }
        return 2;
    }
}
