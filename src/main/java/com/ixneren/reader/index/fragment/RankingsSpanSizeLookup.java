/*
 * Grid span rule for the rankings list: type 0 items take two spans and all others take one, and
 * while the fragment's adapter is still null every position gets one span.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.GridLayoutManager;

class RankingsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RankingsFragment rankingsFragment;

    RankingsSpanSizeLookup(RankingsFragment fragment) {
        this.rankingsFragment = fragment;
    }

    @Override
    public int getSpanSize(int i) {
        if (rankingsFragment.adapter != null &&
                rankingsFragment.adapter.getItemViewType(i) == 0) {
            return 2; // 类型 0 占两格
        }
        return 1;
    }
}
