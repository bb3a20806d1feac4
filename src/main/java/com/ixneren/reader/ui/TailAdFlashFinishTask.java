/*
 * When run, finishes the tail ad activity unless it is already finishing, so a repeated run does
 * not finish it again.
 */
package com.ixneren.reader.ui;

class TailAdFlashFinishTask implements Runnable {
    final TailAdFlashActivity activity;

    TailAdFlashFinishTask(TailAdFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
