package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentListItem;
import com.ixneren.reader.util.CommentCacheManager;

/**
 * What the comment rows report to the chapter comment list: a reply or a change made in a
 * comment's detail shows in its row at once and is kept in the cache.
 */
class ChapterListItemCallback implements ReaderCommentListItem.CommentActionListener {
    final ChapterListCommentDialog dialog;

    ChapterListItemCallback(ChapterListCommentDialog dialog) {
        this.dialog = dialog;
    }

    private void refresh() {
        dialog.adapter.notifyDataSetChanged();
        CommentCacheManager.getInstance().saveCache(dialog.cacheKey, dialog.comments, dialog.pendingCount, 1, dialog.sortType, false);
    }

    @Override
    public void onItemClick(CommentBean data, int pos) {
        dialog.commentListItem.showDetailDialog(data, pos);
    }

    @Override
    public void onThumbClick(CommentBean data, boolean thumbUp, int pos) {
        refresh();
    }

    @Override
    public void onLongClick(CommentBean data, int pos) {
    }

    @Override
    public void onReplyResult(CommentBean data, int pos) {
        data.setReplyCount(data.getReplyCount() + 1);
        refresh();
    }

    @Override
    public void onChapterCommentDismiss(CommentBean data, int pos) {
        refresh();
    }

    @Override
    public void onChapterCommentSubmit(CommentBean data, boolean reply, int pos) {
        refresh();
    }
}
