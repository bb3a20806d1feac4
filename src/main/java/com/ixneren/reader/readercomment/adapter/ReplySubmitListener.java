package com.ixneren.reader.readercomment.adapter;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;

/** A reply written to a reply in a comment's detail goes to the detail item's reply callback. */
class ReplySubmitListener implements ReaderCommentReplyDialog.ReplyListener {
    final DetailItemReplyListener outer;

    ReplySubmitListener(DetailItemReplyListener outer) {
        this.outer = outer;
    }

    @Override
    public void onReplySent(CommentBean bean) {
        if (outer.item.commentBack != null) {
            outer.item.commentBack.onReply(bean);
        }
    }

    @Override
    public void onDraftSaved(String content) {
    }

    @Override
    public void onCommentSent(CommentBean bean) {
        onReplySent(bean);
    }
}
