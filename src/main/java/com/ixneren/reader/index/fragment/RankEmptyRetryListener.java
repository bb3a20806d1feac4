/*
 * Retries the ranking load when the empty view is tapped. It resets the page and request index to
 * 1 and asks the rankings manager to reload the fragment's current ranking id and name.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;
import reader.core.data.rank.BookRankingsManager;

class RankEmptyRetryListener implements EmptyView.EmptyViewListener {
    final BookStackRankChildFragment fragment;

    RankEmptyRetryListener(BookStackRankChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        // 从第一页重新加载榜单
        fragment.curpage = 1;
        // The request index is reset along with the page, so the reload starts from the same state
        // as a first request.
        fragment.mRequestIndex = 1;
        BookRankingsManager.getInstance().loadBookRankings(true, fragment.mBdId
                , fragment.mBdName, fragment.mRequestIndex, fragment.curpage, fragment.mCreateFromNetwork);
    }
}
