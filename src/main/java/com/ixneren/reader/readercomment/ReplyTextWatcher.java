package com.ixneren.reader.readercomment;

import android.text.Editable;
import android.text.TextWatcher;

/** Send is possible only while the input holds more than blanks. */
class ReplyTextWatcher implements TextWatcher {
    final ReaderCommentReplyDialog dialog;

    ReplyTextWatcher(ReaderCommentReplyDialog dialog) {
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
