/*
 * Retry handler for BookEndActivity's empty view: a click of any empty-view type reloads data for
 * the activity's current bookId.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

class EmptyRetryListener implements EmptyView.EmptyViewListener {
    final BookEndActivity activity;

    EmptyRetryListener(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType type) {
        activity.loadData(activity.bookId);
    }
}
