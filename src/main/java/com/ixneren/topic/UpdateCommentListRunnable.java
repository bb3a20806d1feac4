/*
 * Replaces the reply-detail list with a loaded list and refreshes the adapter, deciding from the
 * list size whether more pages may exist.
 */
package com.ixneren.topic;

import java.util.List;

class UpdateCommentListRunnable implements Runnable {
    private final TopicReplyDetailActivity activity;
    private final List list;

    UpdateCommentListRunnable(TopicReplyDetailActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // A full last page means more may follow. With mPageSize 20, 40 items give canLoadMore
        // true and indexCount 2, while 35 give false. An empty list also gives true with
        // indexCount 0, and mPageSize must not be 0.
        activity.canLoadMore = list.size() % activity.mPageSize == 0;
        if (activity.canLoadMore)
            activity.indexCount = list.size() / activity.mPageSize;
        activity.commentBeanList.clear();
        activity.commentBeanList.addAll(list);
        activity.bookCommentListItem.setEmptyData(false);
        activity.bookCommentListItem.setData(activity.commentBeanList);
        activity.bookCommentDetailEmptyItem.setCount(0);
        if (!activity.canLoadMore) {
            // The footer count is zeroed only when no more pages can load; otherwise it is left as
            // it was.
            activity.bookCommentFooterItem.setCount(0);
        }
        activity.recyclerDelegateAdapter.notifyDataSetChanged();
    }
}
