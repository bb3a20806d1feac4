/*
 * Passes a click on the bookstore empty view, together with its empty-view type, to the adapter's
 * empty-view listener; when no listener is set the click is dropped.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.reader.ui.view.EmptyView;

/**
 * 本类别的功能:空布局监听
 */
class BookStackEmptyClickListener implements EmptyView.EmptyViewListener {
    final BookStackAdapter.BookStackEmptyViewHolder holder;

    BookStackEmptyClickListener(BookStackAdapter.BookStackEmptyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        if (holder.adapter.mEmptyViewClickedListener != null) {
            holder.adapter.mEmptyViewClickedListener.onEmptyViewClicked(emptyViewType);
        }
    }
}
