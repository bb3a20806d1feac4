/*
 * Forwards dismiss and submit events from ChapterDetailCommentDialog to the list row's
 * commentBack, together with the comment and adapter position captured when the listener was made.
 */
package com.ixneren.reader.readercomment.adapter;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.ChapterDetailCommentDialog;

class ListItemChapterCommentListener implements ChapterDetailCommentDialog.ChapterCommentListener {
    final ReaderCommentListItem item;
    final CommentBean comment;
    /**
     * Captured once, so if the list shifts while the dialog is open, the callback reports the old
     * position.
     */
    final int position;

    ListItemChapterCommentListener(ReaderCommentListItem item, CommentBean comment, int position) {
        this.item = item;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onDismiss() {
        // Both callbacks do nothing when commentBack is unset or the comment is null.
        if (item.commentBack != null && comment != null) {
            item.commentBack.onChapterCommentDismiss(comment, position);
        }
    }

    @Override
    public void onSubmit(boolean reply) {
        if (item.commentBack != null && comment != null) {
            item.commentBack.onChapterCommentSubmit(comment, reply, position);
        }
    }
}
