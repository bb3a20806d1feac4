/*
 * Callback for loading the rankings tabs. When tabs arrive it calls the fragment's dismissLoading
 * and, if the list is non-empty, setTabList. It does nothing once the activity is gone or
 * finishing.
 */
package com.ixneren.reader.index.fragment;

import java.util.List;

import reader.core.data.rank.BookRankingsManager;

class BookStackTabsCallback extends BookRankingsManager.BookRankingsListener {
    final BookStackAllContentFragment fragment;

    BookStackTabsCallback(BookStackAllContentFragment bookStackAllContentFragment) {
        this.fragment = bookStackAllContentFragment;
    }

    @Override
    public void onTabsLoaded(List<String> tabs, boolean ok) {
        super.onTabsLoaded(tabs, ok);
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing())
            return;
        this.fragment.dismissLoading();
        if (tabs != null && !tabs.isEmpty()) {
            this.fragment.setTabList();
        }
    }
}
