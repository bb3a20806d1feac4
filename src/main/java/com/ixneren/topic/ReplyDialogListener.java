/*
 * Passes reply-dialog callbacks for the main comment back to the activity: a sent draft is stored
 * as lastComment, and changed text is handed to writeComment.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.comment.view.CommentReplyDialog;

class ReplyDialogListener implements CommentReplyDialog.ReplyListener {
    private final ReplyClickListener parent;

    ReplyDialogListener(ReplyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSend(String draft) {
        parent.activity.lastComment = draft;
    }

    @Override
    public void onTextChanged(String content) {
        parent.activity.writeComment(content);
    }
}
