package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPager;

/** The channel page's vertical pager: a page selected by swiping selects the same tab on the left. */
class BookClickListener extends ViewPager.SimpleOnPageChangeListener {
    final BookStackAllContentFragment fragment;

    BookClickListener(BookStackAllContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.setLeftIndex(position);
    }
}
