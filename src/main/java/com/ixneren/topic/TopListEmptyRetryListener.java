/*
 * Tapping the empty view, whatever its type, fetches the topic details again through
 * TopListActivity.getTopicDetailByID.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.EmptyView;

class TopListEmptyRetryListener implements EmptyView.EmptyViewListener {
    final TopListActivity activity;

    TopListEmptyRetryListener(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        this.activity.getTopicDetailByID();
    }
}
