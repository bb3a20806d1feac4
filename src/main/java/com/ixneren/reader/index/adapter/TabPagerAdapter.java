/*
 * Feeds a ViewPager fragments and tab titles from two lists that are set separately; only the
 * fragment list sets the page count, and titles are looked up by the same index.
 */
package com.ixneren.reader.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed screen: one fragment per tab, with the tab titles.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // A null list becomes an empty one, so getCount and getItem never touch null; a non-null
        // list is kept as given, not copied, so the caller's later edits show after the next
        // notify.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than fragments: a page past the end of the titles gets a null
        // title instead of an index error.
        return position < titles.size() ? titles.get(position) : null;
    }
}
