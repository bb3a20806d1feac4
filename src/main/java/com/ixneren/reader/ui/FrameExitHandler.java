/*
 * Responds to the exit dialog: confirming stops the book sync thread, sends an exit log and
 * finishes the frame activity; cancelling does nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.book.BookSyncManager;
import com.ixneren.reader.ui.dialog.AppExitWithAdDialog;

class FrameExitHandler implements AppExitWithAdDialog.ExitListener {
    final FrameActivity activity;

    FrameExitHandler(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmExit() {
        BookSyncManager.getInstance().stopThread();
        activity.sendDataLog("2001", "1-63", null);
        activity.finish();
    }

    @Override
    public void onCancelExit() {

    }
}
