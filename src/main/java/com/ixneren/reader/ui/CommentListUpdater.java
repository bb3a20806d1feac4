/*
 * Replaces the comment detail list with a new batch, updates paging state and the footer, then
 * refreshes the delegate adapter.
 */
package com.ixneren.reader.ui;

import java.util.List;

class CommentListUpdater implements Runnable {
    final BookCommentDetailActivity activity;
    final List comments;

    CommentListUpdater(BookCommentDetailActivity activity, List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void run() {
        // A whole multiple of mPageSize means another page may exist: with mPageSize 20, 40
        // comments give indexCount 2 while 35 stop paging. An empty list also counts as a
        // multiple. mPageSize must be nonzero or % throws.
        activity.canLoadMore = (comments.size() % activity.mPageSize == 0);
        if (activity.canLoadMore) {
            activity.indexCount = comments.size() / activity.mPageSize;
        }
        activity.commentBeanList.clear();
        activity.commentBeanList.addAll(comments);
        activity.bookCommentListItem.setEmptyData(false);
        activity.bookCommentListItem.setData(activity.commentBeanList);
        activity.bookCommentDetailEmptyItem.setCount(0);
        if (!activity.canLoadMore) {
            activity.bookCommentFooterItem.showNoMore();
        }
        activity.recyclerDelegateAdapter.notifyDataSetChanged();
    }
}
