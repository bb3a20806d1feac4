/*
 * Fades the panel's title bar and bottom bar from alpha 0 to 1, each over 800.
 */
package com.ixneren.reader.util;

class FadeInRunnable implements Runnable {

    final ReaderPanel panel;

    FadeInRunnable(ReaderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.fadeTo(panel.titleBar, 0.0F, 1.0F, 800);
        panel.fadeTo(panel.bottomBar, 0.0F, 1.0F, 800);
    }
}
