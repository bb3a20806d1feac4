/*
 * Passes a click on BookStoreTabAdapter's empty-state row, with its EmptyViewType, to the listener
 * set through setEmptyViewClickedListener. If none is set, the click is dropped.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.reader.ui.view.EmptyView;

class TabEmptyClickRelay implements EmptyView.EmptyViewListener {

    final BookStoreTabAdapter.EmptyViewHolder holder;

    TabEmptyClickRelay(BookStoreTabAdapter.EmptyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        if (holder.adapter.mEmptyViewClickedListener != null) {
            holder.adapter.mEmptyViewClickedListener.onEmptyViewClick(type);
        }
    }
}
