/*
 * Runnable that installs a loaded comment list into TopListActivity's paging state and delegate
 * items, then refreshes the whole adapter.
 */
package com.ixneren.topic;

import java.util.ArrayList;
import java.util.List;

class CommentListUpdater implements Runnable {
    final TopListActivity activity;
    final List comments;

    CommentListUpdater(TopListActivity topListActivity, List list) {
        this.activity = topListActivity;
        this.comments = list;
    }

    @Override
    public void run() {
        // A full last page means more comments may follow.
        this.activity.canLoadMore = this.comments.size() % this.activity.mPageSize == 0;
        if (this.activity.canLoadMore) {
            // Example: with page size 10, 30 comments give canLoadMore true and indexCount 3. With
            // 25 comments, indexCount stays as it was and the footer is marked no-more below.
            this.activity.indexCount = this.comments.size() / this.activity.mPageSize;
        }
        // A new ArrayList holds the elements, so the activity's list is a different object from
        // the one passed in.
        this.activity.commentBeanList = new ArrayList();
        this.activity.commentBeanList.addAll(this.comments);
        this.activity.bookCommentListItem.setEmptyData(false);
        this.activity.bookCommentListItem.setData(this.activity.commentBeanList);
        this.activity.bookCommentNullItem.setCount(0);
        this.activity.bookDetailMoreItem.setCount(1);
        if (!this.activity.canLoadMore) {
            this.activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        this.activity.recyclerDelegateAdapter.notifyDataSetChanged();
    }
}
