/*
 * Retries loading the book stack after a tap on its empty view, whatever the empty-view type: it
 * shows the fragment's loading indicator and asks the presenter to fetch all tags from the
 * network.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.mvp.presenter.BookStackPresenter;
import com.ixneren.reader.ui.view.EmptyView;

class BookStackEmptyViewListener implements EmptyView.EmptyViewListener {
    final BookStackFragment fragment;

    BookStackEmptyViewListener(BookStackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        this.fragment.showLoading();
        ((BookStackPresenter) this.fragment.mPresenter).getAllTagsFromNet();
    }
}
