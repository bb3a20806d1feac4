/*
 * Fills the comment detail screen from a cached reply list and sets the activity's paging fields
 * as if those replies had been loaded page by page. It also updates the footer and redraws the
 * list.
 */
package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.comment.CommentBean;

import java.util.List;

/** Shows the cached replies on the comment detail screen, as a first page would. */
class ShowCachedCommentsTask implements Runnable {
    final BookCommentDetailActivity activity;
    final List<CommentBean> cachedList;

    ShowCachedCommentsTask(BookCommentDetailActivity activity, List<CommentBean> cachedList) {
        this.activity = activity;
        this.cachedList = cachedList;
    }

    @Override
    public void run() {
        activity.commentBeanList.clear();
        activity.commentBeanList.addAll(cachedList);
        // This counts pages rounded up: with a page size of 20, 45 cached replies give 3 pages and
        // 40 give 2.
        activity.indexCount = (cachedList.size() + activity.mPageSize - 1) / activity.mPageSize;
        // More can be loaded only when the cache exactly fills its last page: 40 ≥ 2×20 keeps
        // loading on, 45 < 3×20 turns it off. An empty cache gives 0 pages, and 0 ≥ 0 leaves
        // loading on.
        activity.canLoadMore = cachedList.size() >= activity.indexCount * activity.mPageSize;
        activity.bookCommentListItem.setEmptyData(false);
        activity.bookCommentListItem.setData(activity.commentBeanList);
        // A count of 0 removes the empty placeholder row.
        activity.bookCommentDetailEmptyItem.setCount(0);
        if (!activity.canLoadMore) {
            activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        activity.recyclerDelegateAdapter.notifyDataSetChanged();
    }
}
