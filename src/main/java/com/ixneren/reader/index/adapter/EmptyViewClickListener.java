package com.ixneren.reader.index.adapter;

import com.ixneren.reader.ui.view.EmptyView;

/** The empty row of the ranking list: a tap is passed on to the list's empty-view listener. */
class EmptyViewClickListener implements EmptyView.EmptyViewListener {
    final BookRankingsAdapter.EmptyViewHolder holder;

    EmptyViewClickListener(BookRankingsAdapter.EmptyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        if (holder.adapter.mEmptyViewClickedListener != null) {
            holder.adapter.mEmptyViewClickedListener.onEmptyViewClick(type);
        }
    }
}
