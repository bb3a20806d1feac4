package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/** Pull to refresh of the recommend feed: loads the first page again, with the header's reading time. */
class NewRecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewRecommendFragment fragment;

    NewRecommendRefreshListener(NewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData(true);
    }
}
