/*
 * Replaces the dialog's comment list with the given cached items and redraws it through
 * CommentPageCallback.showPage. The total comes from the cache entry when one exists, so paging
 * can continue after the cached items.
 */
package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.util.CommentCacheManager;

import java.util.List;

/** Shows the cached comments of the chapter or paragraph as a first page would. */
class CachedCommentsRunnable implements Runnable {
    final ChapterListCommentDialog dialog;
    final List<CommentBean> items;

    CachedCommentsRunnable(ChapterListCommentDialog dialog, List<CommentBean> items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void run() {
        CommentCacheBean cache = CommentCacheManager.getInstance().getCache(dialog.cacheKey, dialog.sortType);
        dialog.comments.clear();
        dialog.comments.addAll(items);
        // With no cache entry the item count is used as the total; for example, 8 items give a
        // total of 8 and hasMore false.
        CommentPageCallback.showPage(dialog, cache == null ? items.size() : cache.getTotalCount());
    }
}
