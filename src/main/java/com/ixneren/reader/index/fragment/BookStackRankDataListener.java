/*
 * Receives ranking pages from the rankings manager and writes them into the rank child fragment's
 * adapter and list. A result is dropped when the fragment's activity is gone or finishing, or when
 * it belongs to a ranking id other than the one now shown. Rows that arrive get a next-page
 * footer; an empty result shows an empty view instead.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.entity.BookRankingsListBean;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.recycleview.RecyclerFooterUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import reader.core.data.rank.BookRankingsManager;

import java.util.List;

class BookStackRankDataListener extends BookRankingsManager.BookRankingsListener {
    final BookStackRankChildFragment fragment;

    BookStackRankDataListener(BookStackRankChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRankingsLoaded(final int requestIndex, final List<BookRankingsListBean.DataBean.DataListBean> list, final boolean isRefresh, boolean isLoadMore, final long bdId, boolean fromNetwork) {
        super.onRankingsLoaded(requestIndex, list, isRefresh, isLoadMore, bdId, fromNetwork);
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // A stale response is ignored here. If the ranking changed while a request was in flight,
        // mBdId no longer equals bdId.
        if (fragment.mBdId != bdId) {
            return;
        }

        fragment.mRequestIndex = requestIndex;
        // A first load or a refresh replaces the list; a load-more keeps the current rows and
        // appends.
        if (!isLoadMore) {
            fragment.mBookRankingsAdapter.clear();
        }

        if (list != null && !list.isEmpty()) {
            fragment.mBookRankingsAdapter.addAll(list);
            RecyclerFooterUtils.setFooterView(fragment.mTabRanksRecyclerView, new BookStackChildFooter(fragment.getActivity(), fragment.nextPageName));
        } else {
            // A null or empty page shows NO_DATA when NetworkUtils.isLoggedIn() is true, otherwise
            // NO_NET. No footer is set in this branch.
            if (NetworkUtils.isLoggedIn()){
                fragment.mBookRankingsAdapter.showEmptyView(EmptyView.EmptyViewType.NO_DATA);
            }else {
                fragment.mBookRankingsAdapter.showEmptyView(EmptyView.EmptyViewType.NO_NET);
            }

        }
    }
}
