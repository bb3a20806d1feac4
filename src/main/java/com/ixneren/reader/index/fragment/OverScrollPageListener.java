/*
 * Turns over-scroll gestures on the rank layout into page changes for the rank child fragment.
 * Type 2 steps back one page and type 1 steps forward; any other type leaves the position as it
 * is. The result is clamped and handed to the fragment's page-change listener, if one is set.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.OverScrollLayout;

class OverScrollPageListener implements OverScrollLayout.OnOverScrollListener {
    final BookStackRankChildFragment fragment;

    OverScrollPageListener(BookStackRankChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOverScroll(int type) {
        if (type == 2) {
            fragment.currentViewPagerPosition--;
        } else if (type == 1) {
            fragment.currentViewPagerPosition++;
        }
        // Clamps to 0..totalLeftCount-1. For example, with 5 pages, stepping forward from 4 gives
        // 5, which becomes 4. With totalLeftCount 0 the second clamp yields -1.
        if (fragment.currentViewPagerPosition <= 0) {
            fragment.currentViewPagerPosition = 0;
        }

        if (fragment.currentViewPagerPosition >= fragment.totalLeftCount) {
            fragment.currentViewPagerPosition = fragment.totalLeftCount - 1;
        }
        if (null != fragment.customerOnPageChangeListener) {
            fragment.customerOnPageChangeListener.onPageSelected(fragment.currentViewPagerPosition);
        }
    }
}
