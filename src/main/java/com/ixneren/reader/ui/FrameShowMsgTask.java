/*
 * When run, passes the stored int to buttomView.setShowMsg, and does nothing if buttomView is
 * null.
 */
package com.ixneren.reader.ui;

class FrameShowMsgTask implements Runnable {
    final FrameActivity activity;
    final int message;

    FrameShowMsgTask(FrameActivity activity, int message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.activity.buttomView != null) {
            this.activity.buttomView.setShowMsg(this.message);
        }
    }
}
