/*
 * Receives results from a ReaderCommentReplyDialog on behalf of a detail dialog that it reaches
 * through DetailDialogHolder. A sent comment and a sent reply are handled in the same way: the
 * header's reply count plus one becomes the new count, the result is appended, the adapter is
 * refreshed and the list is saved to the cache under cacheKey. The dialog's replyCallback is then
 * notified, even for a null result.
 */
package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.util.CommentCacheManager;

class DetailReplyListener implements ReaderCommentReplyDialog.ReplyListener {
    final DetailDialogHolder outer;

    DetailReplyListener(DetailDialogHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onDraftSaved(String content) {

    }

    @Override
    public void onCommentSent(CommentBean result) {
        if (outer.dialog.replyList != null && result != null) {
            // For example, a header count of 2 becomes 3, and both the dialog field and the header
            // are set to it.
            outer.dialog.replyCount = outer.dialog.headerItem.getReplyCount() + 1;
            outer.dialog.headerItem.setReplyCount(outer.dialog.replyCount);
            outer.dialog.replyList.add(result);
            outer.dialog.adapter.notifyDataSetChanged();
            CommentCacheManager.getInstance().saveCache(outer.dialog.cacheKey, outer.dialog.replyList, outer.dialog.replyCount, 1, outer.dialog.hasMore, false);
        }
        if (outer.dialog.replyCallback != null) {
            outer.dialog.replyCallback.onReplyAdded();
        }
    }

    @Override
    public void onReplySent(CommentBean result) {
        if (outer.dialog.replyList != null && result != null) {
            outer.dialog.replyCount = outer.dialog.headerItem.getReplyCount() + 1;
            outer.dialog.headerItem.setReplyCount(outer.dialog.replyCount);
            outer.dialog.replyList.add(result);
            outer.dialog.adapter.notifyDataSetChanged();
            CommentCacheManager.getInstance().saveCache(outer.dialog.cacheKey, outer.dialog.replyList, outer.dialog.replyCount, 1, outer.dialog.hasMore, false);
        }
        if (outer.dialog.replyCallback != null) {
            outer.dialog.replyCallback.onReplyAdded();
        }
    }
}
