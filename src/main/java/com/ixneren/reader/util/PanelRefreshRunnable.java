/*
 * Runnable that calls refresh on the panel it was built with.
 */
package com.ixneren.reader.util;

class PanelRefreshRunnable implements Runnable {

    final ReaderPanel panel;

    PanelRefreshRunnable(ReaderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.refresh();
    }
}
