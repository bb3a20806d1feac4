package com.ixneren.reader.readercomment;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.R;
import com.ixneren.reader.util.CommentCacheManager;

/**
 * The first page of the chapter or paragraph comments: replaces the list and the cache. A further
 * page (NextPageCallback) is appended instead.
 */
class CommentPageCallback extends JsonCallback<CommentItem> {
    final ChapterListCommentDialog dialog;
    private final boolean firstPage;

    CommentPageCallback(ChapterListCommentDialog dialog) {
        this(dialog, true);
    }

    CommentPageCallback(ChapterListCommentDialog dialog, boolean firstPage) {
        this.dialog = dialog;
        this.firstPage = firstPage;
    }

    @Override
    public void onSuccess(Response<CommentItem> response) {
        CommentItem item = response.body();
        if (item == null || item.getCode() != 0) {
            dialog.adapter.setFooterStatusLoadError();
            return;
        }
        if (firstPage) {
            dialog.comments.clear();
        }
        if (item.getData() != null) {
            dialog.comments.addAll(item.getData());
        }
        showPage(dialog, item.getCount());
    }

    @Override
    public void onError(Response<CommentItem> response) {
        dialog.adapter.setFooterStatusLoadError();
    }

    /** Shows the list as it now is, with the count of all comments, and keeps it in the cache. */
    static void showPage(ChapterListCommentDialog dialog, int totalCount) {
        dialog.pendingCount = totalCount;
        dialog.hasMore = dialog.comments.size() < totalCount;
        dialog.titleText.setText(dialog.context.getString(R.string.chapter_comment_total, totalCount));
        dialog.commentListItem.setData(dialog.comments);
        if (dialog.hasMore) {
            dialog.adapter.setFooterStatusLoadMore();
        } else {
            dialog.adapter.setFooterStatusNoMore();
        }
        dialog.adapter.notifyDataSetChanged();
        CommentCacheManager.getInstance().saveCache(dialog.cacheKey, dialog.comments, totalCount, 1, dialog.sortType, false);
    }
}
