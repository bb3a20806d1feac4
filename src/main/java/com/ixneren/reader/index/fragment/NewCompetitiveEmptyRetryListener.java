/*
 * Retry handler for the empty view. Any click, whatever its EmptyViewType, reloads the data by
 * calling onNewLazyLoadData on the fragment.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

class NewCompetitiveEmptyRetryListener implements EmptyView.EmptyViewListener {
    final NewCompetitiveFragment fragment;

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        this.fragment.onNewLazyLoadData();
    }
    NewCompetitiveEmptyRetryListener(NewCompetitiveFragment newCompetitiveFragment) {
        this.fragment = newCompetitiveFragment;
    }
}
