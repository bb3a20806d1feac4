/*
 * Refreshes the panel's refresher when one is set. Then, only if the panel's activity is a
 * FrameActivity, it scrolls that activity to the group top.
 */
package com.ixneren.reader.util;

import com.ixneren.reader.ui.FrameActivity;

class ScrollTopRunnable implements Runnable {

    final ReaderPanel panel;

    ScrollTopRunnable(ReaderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.refresher != null) {
            panel.refresher.refresh();
        }
        if (panel.activity instanceof FrameActivity) {
            ((FrameActivity) panel.activity).scroll2GroupTop();
        }
    }
}
