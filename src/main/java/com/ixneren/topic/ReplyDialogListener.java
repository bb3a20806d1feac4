package com.ixneren.topic;

import com.ixneren.reader.ui.comment.view.CommentReplyDialog;

/**
 * Reply dialog callbacks for the main comment. onSend only keeps the draft, while onTextChanged is
 * what calls writeComment.
 */
class ReplyDialogListener implements CommentReplyDialog.ReplyListener {
    private final ReplyClickListener parent;

    ReplyDialogListener(ReplyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSend(String str) {
        parent.activity.lastComment = str;
    }

    @Override
    public void onTextChanged(String str) {
        parent.activity.writeComment(str);
    }
}
