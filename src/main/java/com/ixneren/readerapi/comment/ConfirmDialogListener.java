/*
 * Confirm-dialog callback for BookCommentPublishActivity: confirming finishes the activity, and
 * cancelling does nothing.
 */
package com.ixneren.readerapi.comment;

import com.ixneren.reader.ui.dialog.SampleConfirmDialog;

class ConfirmDialogListener implements SampleConfirmDialog.ConfirmListener {

    final BookCommentPublishActivity activity;

    ConfirmDialogListener(BookCommentPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
