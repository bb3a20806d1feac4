/*
 * Applies a finished rankings load to RankingsFragment: if the host activity is alive it hides
 * loading, ends a refresh spinner, shows the ranking names as tabs, picks the tab to display and
 * loads its books, scrolled to the top.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.util.EventTracker;

import java.util.List;

import lib.reader.store.data.BookStoreDataManager;

/**
 * 数据加载回调接口实现
 */
class RankingsDataCallback extends BookStoreDataManager.DataLoadCallback {
    final RankingsFragment rankingsFragment;

    RankingsDataCallback(RankingsFragment fragment) {
        this.rankingsFragment = fragment;
    }

    @Override
    public void onRankingsLoaded(List<String> rankingsList, boolean isRefresh) {
        if (rankingsFragment.getActivity() == null || rankingsFragment.getActivity().isFinishing()) {
            return;
        }

        if (rankingsFragment.getMainActivty() != null) {
            rankingsFragment.getMainActivty().dismissLoading();
        }

        if (isRefresh && rankingsFragment.refreshLayout != null) {
            rankingsFragment.refreshLayout.setRefreshing(false);
        }

        // Nothing below runs while the tab adapter is null, not even the empty-state check; an
        // empty or null list leaves the tabs and books as they were.
        if (rankingsFragment.tabAdapter != null) {
            if (rankingsList != null && !rankingsList.isEmpty()) {
                rankingsFragment.tabLayout.setVisibility(View.VISIBLE);
                rankingsFragment.tabAdapter.setItems(rankingsList);

                // A previous selection survives when it is still listed, else the first name wins:
                // selected B with names [A, B] stays B, while with [A, C] it becomes A.
                String targetTab = !TextUtils.isEmpty(rankingsFragment.selectedTab) &&
                        rankingsList.contains(rankingsFragment.selectedTab) ?
                        rankingsFragment.selectedTab : rankingsList.get(0);

                // Logged only when the shown tab changes, which includes the first pick while
                // selectedTab is empty.
                if (!TextUtils.equals(targetTab, rankingsFragment.selectedTab)) {
                    EventTracker.getInstance().logEvent("", "2026", "", targetTab);
                }

                rankingsFragment.selectedTab = targetTab;
                rankingsFragment.tabAdapter.setSelected(rankingsFragment.selectedTab);

                rankingsFragment.adapter.setItems(
                        BookStoreDataManager.getInstance().getRankingBooks(rankingsFragment.selectedTab));
                rankingsFragment.recyclerView.scrollToPosition(0);
            }
            // 确保在数据加载完成后调用空状态检查
            rankingsFragment.checkEmptyState();
        }
    }
}
