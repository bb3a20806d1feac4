/*
 * Passes a click on BookStoreAdapter's empty-state view, with its type, to that adapter's
 * mEmptyViewClickedListener. The listener is read at click time, and a null one drops the click.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.reader.ui.view.EmptyView;

class StoreEmptyClickRelay implements EmptyView.EmptyViewListener {

    final BookStoreAdapter.EmptyViewHolder holder;

    StoreEmptyClickRelay(BookStoreAdapter.EmptyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        if (holder.adapter.mEmptyViewClickedListener != null) {
            holder.adapter.mEmptyViewClickedListener.onEmptyViewClick(type);
        }
    }
}
