/*
 * Runnable that calls the page's earnReadTime JavaScript with readTime inserted unquoted as the
 * argument, doing nothing when the host has no controller.
 */
package com.ixneren.reader.ui.util;

class EarnReadTimeTask implements Runnable {
    final H5Android host;
    final String readTime;

    EarnReadTimeTask(H5Android h5Host, String content) {
        host = h5Host;
        readTime = content;
    }

    @Override
    public void run() {
        if (null != host.controller) {
            host.controller.loadUrl("javascript:earnReadTime(" + readTime + ")");
        }
    }
}
