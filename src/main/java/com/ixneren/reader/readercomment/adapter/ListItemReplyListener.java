/*
 * Receives the result of a ReaderCommentReplyDialog opened from a list row and reports it to the
 * row's commentBack with the captured parent comment and position. Saved drafts are ignored.
 */
package com.ixneren.reader.readercomment.adapter;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;

class ListItemReplyListener implements ReaderCommentReplyDialog.ReplyListener {
    final ReaderCommentListItem item;
    final CommentBean comment;
    final int position;

    ListItemReplyListener(ReaderCommentListItem item, CommentBean comment, int position) {
        this.item = item;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onDraftSaved(String draft) {
    }

    @Override
    public void onCommentSent(CommentBean comment) {
        // The parameter shadows the field, so this.comment is the parent being replied to. The new
        // bean passed in is not forwarded, and onReplySent below reports the same way.
        if (item.commentBack != null && this.comment != null) {
            item.commentBack.onReplyResult(this.comment, position);
        }
    }

    @Override
    public void onReplySent(CommentBean reply) {
        if (item.commentBack != null && comment != null) {
            item.commentBack.onReplyResult(comment, position);
        }
    }
}
