/*
 * Forwards every ViewPager scroll-state, scroll-offset and selection event to the fragment's magic
 * indicator, so the tab strip tracks the page being swiped; the listener keeps no state of its
 * own.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPager;

class BookStackPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookStackFragment fragment;

    BookStackPageChangeListener(BookStackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.magicIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        String title = (String) fragment.mStrings.get(position);
        this.fragment.magicIndicator.onPageSelected(position);
    }
}
