package com.ixneren.reader.index.fragment;

class BookStackPageSelectedListener implements BookStackRankChildFragment.PageSelectedListener {
    final BookStackAllContentFragment fragment;

    @Override
    public void onPageSelected(int i) {
        this.fragment.setLeftIndex(i);
    }
    BookStackPageSelectedListener(BookStackAllContentFragment bookStackAllContentFragment) {
        this.fragment = bookStackAllContentFragment;
    }
}
