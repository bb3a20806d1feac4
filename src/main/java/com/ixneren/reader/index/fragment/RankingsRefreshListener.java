/*
 * Pull-to-refresh handler for the rankings screen: each swipe asks the shared BookStoreDataManager
 * to reload the rankings with the refresh flag set.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import lib.reader.store.data.BookStoreDataManager;

class RankingsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RankingsFragment rankingsFragment;

    RankingsRefreshListener(RankingsFragment fragment) {
        this.rankingsFragment = fragment;
    }

    @Override
    public void onRefresh() {
        BookStoreDataManager.getInstance().loadRankings(true);
    }
}
