/*
 * Forwards ViewPager events to the magicIndicator of CompetitiveAllFragment so the tab strip
 * follows the pager.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPager;

class CompetitivePageChangeListener implements ViewPager.OnPageChangeListener {
    final CompetitiveAllFragment host;

    CompetitivePageChangeListener(CompetitiveAllFragment fragment) {
        host = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        host.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes mStrings, so the list needs one title per page.
        String title = host.mStrings.get(position);
        // The host refreshes the page before the indicator moves to it.
        host.refreshPage(title, position);
        host.magicIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        host.magicIndicator.onPageScrollStateChanged(state);
    }
}
