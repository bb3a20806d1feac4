/*
 * Retries the topic list request when the empty view is tapped, but only for the no-network and
 * network-error types; every other empty-view type is ignored.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.mvp.presenter.TopicListPresenter;
import com.ixneren.reader.ui.view.EmptyView;

/**
 * 空状态重试监听器
 */
class TopicListEmptyRetryListener implements EmptyView.EmptyViewListener {
    final TopicListFragment topicListFragment;

    TopicListEmptyRetryListener(TopicListFragment fragment) {
        this.topicListFragment = fragment;
    }

    @Override
    public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
        switch (emptyViewType) {
            // The request reuses the fragment's current label id, sort order and page number, with
            // a page size of 20.
            case NO_NET:
            case NET_ERR:
                // 网络错误，重新加载
                ((TopicListPresenter) topicListFragment.mPresenter).getTopicListInfo(
                        topicListFragment.mTopicLabelId,
                        topicListFragment.mSortBy,
                        topicListFragment.mCurrentPage,
                        20);
                break;
            default:
                break;
        }

    }
}
