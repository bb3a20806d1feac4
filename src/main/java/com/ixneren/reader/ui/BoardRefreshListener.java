/*
 * Forwards pull-to-refresh on the board screen straight to refresh() on the activity's data
 * loader.
 */
package com.ixneren.reader.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class BoardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BoardActivity activity;

    BoardRefreshListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.dataLoader.refresh();
    }
}
