/*
 * Registered on the comment text field's view tree, it waits for the first global layout pass,
 * unregisters itself, and then asks the input method service to show the keyboard for that field,
 * keeping the manager on the fragment.
 */
package com.ixneren.readerapi.comment;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/** Once the comment dialog's text field is laid out: opens the soft keyboard on it, once. */
class FocusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CommentDialogFragment fragment;

    FocusLayoutListener(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once; otherwise each later layout pass would
        // ask for the keyboard again.
        fragment.commentEditText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // A detached fragment has no activity to look the service up from, so nothing is shown.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (fragment.inputMethodManager != null) {
            fragment.inputMethodManager.showSoftInput(fragment.commentEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
