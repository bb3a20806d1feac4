/*
 * Keeps TopicMainSquareFragment in step with its ViewPager. On selection it stores a one-based
 * position and the page's list fragment, and tracks a page view with the page title. It then
 * restores the sort type saved for that page into bookCommentHotSwitch. The scroll callbacks do
 * nothing.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.ixneren.reader.util.EventTracker;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicMainSquareFragment host;

    TopicPageChangeListener(TopicMainSquareFragment fragment) {
        host = fragment;
    }
    public void onPageScrollStateChanged(int arg0) {
    }
    public void onPageSelected(int pos) {
        // Page 0 is stored as 1, and this one-based value is the key TopicSquareSortListener
        // writes into hashMap.
        host.currentPosition = pos + 1;
        String title = host.mStrings.get(pos);
        // The cast expects every entry of mFragments to be a TopicSquareListFragment, and any
        // other type throws ClassCastException.
        TopicSquareListFragment listFragment = (TopicSquareListFragment) host.mFragments.get(pos);
        host.currentFragment = listFragment;
        EventTracker.getInstance().trackPageView("topic_yard_view", title, "精选");
        String type = host.hashMap.get(host.currentPosition);
        // A page with no saved type, one that was never sorted, leaves the switch as it is.
        if (!TextUtils.isEmpty(type)){
            host.bookCommentHotSwitch.setSelectType(type);
        }
    }
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
