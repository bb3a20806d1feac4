/*
 * Pull-to-refresh listener that passes straight through to the fragment's refreshData and does not
 * stop the refresh indicator itself.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class NewCompetitiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewCompetitiveFragment fragment;

    @Override
    public void onRefresh() {
        this.fragment.refreshData();
    }
    NewCompetitiveRefreshListener(NewCompetitiveFragment newCompetitiveFragment) {
        this.fragment = newCompetitiveFragment;
    }
}
