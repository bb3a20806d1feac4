package com.ixneren.reader.search;

import android.support.v4.view.ViewPager;

/** Marks the board tab of the page shown. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final SearchBoardLayout layout;

    PageChangeListener(SearchBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        layout.selectTab(position);
    }
}
