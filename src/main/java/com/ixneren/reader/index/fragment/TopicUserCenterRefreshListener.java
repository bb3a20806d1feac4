/*
 * Pull-to-refresh listener that reloads the user's topic list by calling onLazyLoadData on the
 * fragment and does not stop the refresh indicator itself.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class TopicUserCenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TopicUserCenterListFragment fragment;

    @Override
    public void onRefresh() {
        this.fragment.onLazyLoadData();
    }
    TopicUserCenterRefreshListener(TopicUserCenterListFragment topicUserCenterListFragment) {
        this.fragment = topicUserCenterListFragment;
    }
}
