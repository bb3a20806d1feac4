/*
 * Meant to be posted and run later: it focuses the publish panel's text field and asks the input
 * method service to show the keyboard for it.
 */
package com.ixneren.readerapi.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Opens the soft keyboard on the publish panel's text field. */
class ShowInputRunnable implements Runnable {
    final BookCommentPublishActivity activity;

    ShowInputRunnable(BookCommentPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus comes first, because showSoftInput acts on the view that is taking input.
        activity.commentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null service is skipped, so no keyboard appears.
        if (imm != null) {
            imm.showSoftInput(activity.commentEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
