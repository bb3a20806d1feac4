/*
 * Keeps the tab styling of BookStoreMainFragment in step with selection. It passes each selected
 * or unselected tab to updateTabStyle with the matching flag, and reselection changes nothing.
 */
package com.ixneren.reader.index.fragment;

import android.support.design.widget.TabLayout;

class BookStoreTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final BookStoreMainFragment host;

    BookStoreTabSelectedListener(BookStoreMainFragment fragment) {
        host = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        host.updateTabStyle(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        host.updateTabStyle(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
