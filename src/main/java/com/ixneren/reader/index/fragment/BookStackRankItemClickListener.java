package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.adapter.BookRankingsLeftAdapter;

class BookStackRankItemClickListener implements BookRankingsLeftAdapter.OnItemClickListener {
    final BookStackAllContentFragment fragment;

    @Override
    public void onItemClick(int i) {
        if (this.fragment.mBookRankingsLeftAdapter.getItem(i) == null)
            return;
        this.fragment.setLeftIndex(i);
    }
    BookStackRankItemClickListener(BookStackAllContentFragment bookStackAllContentFragment) {
        this.fragment = bookStackAllContentFragment;
    }
}
