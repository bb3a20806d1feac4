/*
 * Handles taps on the rankings tabs. A tap on another tab logs it, marks it selected, loads that
 * ranking's books into the main adapter and scrolls to the top, while a tap on the current tab
 * changes nothing. Either way the empty state is rechecked and the click is reported to the
 * Sensors Data auto-track helper.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import lib.reader.store.data.BookStoreDataManager;

/**
 * Tab项点击监听器
 */
class RankingsItemClickListener implements AdapterView.OnItemClickListener {
    final RankingsFragment rankingsFragment;

    RankingsItemClickListener(RankingsFragment fragment) {
        this.rankingsFragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs every tab adapter item to be a String.
        String item = (String) rankingsFragment.tabAdapter.getItem(position);
        if (!TextUtils.equals(item, rankingsFragment.selectedTab)) {
            EventTracker.getInstance().logEvent("", "2026", "", item);

            rankingsFragment.selectedTab = item;
            rankingsFragment.tabAdapter.setSelected(rankingsFragment.selectedTab);

            rankingsFragment.adapter.setItems(
                    BookStoreDataManager.getInstance().getRankingBooks(rankingsFragment.selectedTab));
            rankingsFragment.recyclerView.scrollToPosition(0);
        }
        rankingsFragment.checkEmptyState();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
