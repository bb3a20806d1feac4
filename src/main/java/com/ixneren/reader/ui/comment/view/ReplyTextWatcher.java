package com.ixneren.reader.ui.comment.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** The send button of a reply dialog is enabled only while the input holds more than blanks. */
public class ReplyTextWatcher implements TextWatcher {
    final TextView sendButton;

    ReplyTextWatcher(CommentReplyDialog dialog) {
        this(dialog.sendButton);
    }

    /** For a reply dialog whose send button is already found. */
    public ReplyTextWatcher(TextView sendButton) {
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
