package com.ixneren.reader.ui;

import com.ixneren.reader.ui.comment.view.CommentReplyDialog;

/**
 * The reply dialog of the comment detail's bottom bar (a reply to the comment itself): the
 * draft is kept on dismiss; a sent text is written as a reply to that comment.
 */
class BookClickListener implements CommentReplyDialog.ReplyListener {
    final BookCommentDetailReplyListener outer;

    BookClickListener(BookCommentDetailReplyListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSend(String reply) {
        outer.activity.lastComment = reply;
    }

    @Override
    public void onTextChanged(String text) {
        outer.activity.writeComment(text);
    }
}
