/*
 * Updates a ChapterDetailCommentDialog when a reply is made from one of its detail items. When the
 * list and the result exist, it raises the reply count by one from the header's count, for example
 * from 4 to 5. It then appends the reply, refreshes the adapter and saves the list to the cache
 * under the dialog's cacheKey.
 */
package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailItem;
import com.ixneren.reader.util.CommentCacheManager;

/**
 * 子评监听
 */
class DetailItemReplyListener implements ReaderCommentDetailItem.ReplyListener {
    final ChapterDetailCommentDialog dialog;

    DetailItemReplyListener(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReply(CommentBean result) {
        if (dialog.replyList != null && result != null) {
            dialog.replyCount = dialog.headerItem.getReplyCount() + 1;
            dialog.headerItem.setReplyCount(dialog.replyCount);
            dialog.replyList.add(result);
            dialog.adapter.notifyDataSetChanged();
            CommentCacheManager.getInstance().saveCache(dialog.cacheKey, dialog.replyList, dialog.replyCount, 1, dialog.hasMore, false);
        }
        // The dialog's replyCallback is notified even when the result was null and the list was
        // left unchanged.
        if (dialog.replyCallback != null) {
            dialog.replyCallback.onReplyAdded();
        }
    }
}
