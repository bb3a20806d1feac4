/*
 * Relays each ViewPager page event to a MagicIndicator so the tab indicator follows the pager.
 * Scroll state, scroll offset and selection are passed through unchanged.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPager;

import com.widget.magicindicator.MagicIndicator;

class BookShelfPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookShelfFragment fragment;
    /**
     * Indicator that mirrors the pager; it should be the one showing the same pager's tabs.
     */
    final MagicIndicator indicator;

    BookShelfPageChangeListener(BookShelfFragment fragment, MagicIndicator indicator) {
        this.fragment = fragment;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passing the offset lets the indicator move between tabs during a swipe, not only on
        // selection.
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }
}
