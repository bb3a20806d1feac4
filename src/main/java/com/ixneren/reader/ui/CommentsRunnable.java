/*
 * Loads a cached comment list into the comment list screen as its first page: the activity's list,
 * page count and load-more flag are reset, the empty item is hidden and the adapter redrawn.
 */
package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.comment.CommentBean;

import java.util.List;

/** Shows the cached comment list on the comment list screen, as a first page would. */
class CommentsRunnable implements Runnable {
    final BookCommentListActivity activity;
    final List<CommentBean> cachedList;

    CommentsRunnable(BookCommentListActivity activity, List<CommentBean> cachedList) {
        this.activity = activity;
        this.cachedList = cachedList;
    }

    @Override
    public void run() {
        activity.commentBeanList.clear();
        activity.commentBeanList.addAll(cachedList);
        // Rounds up: 25 comments at a page size of 10 give 3 pages.
        activity.indexCount = (cachedList.size() + activity.mPageSize - 1) / activity.mPageSize;
        // True only for whole pages: 20 comments give true, 25 give false.
        activity.canLoadMore = cachedList.size() >= activity.indexCount * activity.mPageSize;
        activity.bookCommentListItem.setEmptyData(false);
        activity.bookCommentListItem.setData(activity.commentBeanList);
        activity.bookCommentNullItem.setCount(0);
        if (!activity.canLoadMore) {
            activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        activity.recyclerDelegateAdapter.notifyDataSetChanged();
    }
}
