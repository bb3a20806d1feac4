package com.ixneren.reader.ui.comment.view;

import android.text.Editable;
import android.text.TextWatcher;

/** The send button of the reply dialog is enabled only while there is text. */
class ReplyTextWatcher implements TextWatcher {
    final CommentReplyDialog dialog;

    ReplyTextWatcher(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
