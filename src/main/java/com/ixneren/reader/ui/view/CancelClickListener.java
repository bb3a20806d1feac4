/*
 * A click handler tied to one dialog instance: a tap dismisses that dialog and leaves the bookmark
 * list as it is.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.view.View;

/**
 * Keeps the bookmark: closes the delete dialog.
 */
class CancelClickListener implements View.OnClickListener {
    final BookMarkListContentView view;
    final Dialog dialog;

    CancelClickListener(BookMarkListContentView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
