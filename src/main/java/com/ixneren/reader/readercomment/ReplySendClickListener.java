package com.ixneren.reader.readercomment;

import android.text.TextUtils;
import android.view.View;

/** The send button: posts the typed text as a new comment (no reply target) or as a reply. */
class ReplySendClickListener implements View.OnClickListener {
    final ReaderCommentReplyDialog dialog;

    ReplySendClickListener(ReaderCommentReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String content = dialog.inputEdit.getText().toString().trim();
        String parentId = TextUtils.isEmpty(dialog.replyTo) ? "0" : dialog.replyTo;
        dialog.sendReply(dialog.userId, dialog.topicId, content, parentId);
    }
}
