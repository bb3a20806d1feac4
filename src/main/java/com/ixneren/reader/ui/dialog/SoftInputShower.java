/*
 * Shows the soft keyboard for an EditText of AddShelfGroupDialog from a global layout listener,
 * retrying on each layout pass until the request succeeds.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SoftInputShower implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddShelfGroupDialog dialog;
    final EditText input;

    SoftInputShower(AddShelfGroupDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // The manager is kept in the dialog's own field, so the dialog can reuse it later.
        dialog.inputMethodManager = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (dialog.inputMethodManager != null && dialog.inputMethodManager.showSoftInput(input, 0)) {
            // The listener removes itself only after showSoftInput returns true, so a failed
            // request is retried on the next layout pass; this removal call needs API 16, hence
            // the annotation.
            input.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
