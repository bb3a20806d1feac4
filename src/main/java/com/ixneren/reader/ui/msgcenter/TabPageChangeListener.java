/*
 * Forwards each page selection of the message-center pager to PageViewTracker, which stores the
 * index and records it.
 */
package com.ixneren.reader.ui.msgcenter;

import android.support.v4.view.ViewPager;

import com.ixneren.reader.ui.pageview.PageViewTracker;

/**
 * Records which message-center tab is shown.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MessageCenterActivity activity;

    TabPageChangeListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        PageViewTracker.setCurrentPage(position);
    }
}
