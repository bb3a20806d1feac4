/*
 * When the user accepts an update from the version dialog, stops the book sync thread and finishes
 * the frame activity.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.book.BookSyncManager;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;

class FrameVersionHandler implements VersionUpdateDialog.UpdateListener {
    final FrameActivity activity;

    FrameVersionHandler(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        BookSyncManager.getInstance().stopThread();
        activity.finish();
    }
}
