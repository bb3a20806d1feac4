/*
 * Handles a click in the rankings left list. The position is passed to the fragment's setLeftIndex
 * only when the adapter returns an item for it.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.adapter.BookRankingsLeftAdapter;

class BookStackRankItemClickListener implements BookRankingsLeftAdapter.OnItemClickListener {
    final BookStackAllContentFragment fragment;

    @Override
    public void onItemClick(int pos) {
        // Positions for which the adapter returns no item are ignored.
        if (this.fragment.mBookRankingsLeftAdapter.getItem(pos) == null)
            return;
        this.fragment.setLeftIndex(pos);
    }
    BookStackRankItemClickListener(BookStackAllContentFragment bookStackAllContentFragment) {
        this.fragment = bookStackAllContentFragment;
    }
}
