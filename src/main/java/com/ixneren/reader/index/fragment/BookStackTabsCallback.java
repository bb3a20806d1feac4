package com.ixneren.reader.index.fragment;

import java.util.List;

import reader.core.data.rank.BookRankingsManager;

class BookStackTabsCallback extends BookRankingsManager.BookRankingsListener {
    final BookStackAllContentFragment fragment;

    BookStackTabsCallback(BookStackAllContentFragment bookStackAllContentFragment) {
        this.fragment = bookStackAllContentFragment;
    }

    @Override
    public void onTabsLoaded(List<String> list, boolean z) {
        super.onTabsLoaded(list, z);
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing())
            return;
        this.fragment.dismissLoading();
        if (list != null && !list.isEmpty()) {
            this.fragment.setTabList();
        }
    }
}
