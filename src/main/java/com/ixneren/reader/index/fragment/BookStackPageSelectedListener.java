/*
 * Forwards a page selection from the rank child fragment by passing the selected position to the
 * all-content fragment's setLeftIndex.
 */
package com.ixneren.reader.index.fragment;

class BookStackPageSelectedListener implements BookStackRankChildFragment.PageSelectedListener {
    final BookStackAllContentFragment fragment;

    @Override
    public void onPageSelected(int position) {
        this.fragment.setLeftIndex(position);
    }
    BookStackPageSelectedListener(BookStackAllContentFragment bookStackAllContentFragment) {
        this.fragment = bookStackAllContentFragment;
    }
}
