/*
 * Keeps the comment dialog's counter in step with its text field: after every edit the field's
 * current length is written into the fragment's count view.
 */
package com.ixneren.readerapi.comment;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows the comment dialog's running length out of 200. */
class DialogCommentTextWatcher implements TextWatcher {

    final CommentDialogFragment fragment;

    DialogCommentTextWatcher(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every kind of change, so pasting and deleting update it too; five characters
        // show "5/200".
        fragment.wordCountView.setText(s.length() + "/200");
    }
}
