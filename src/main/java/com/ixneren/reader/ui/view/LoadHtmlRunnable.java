/*
 * Loads an HTML string into a controller's WebView as a Runnable task, then tells the controller's
 * load listener which string was loaded.
 */
package com.ixneren.reader.ui.view;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class LoadHtmlRunnable implements Runnable {
    final WebViewController controller;
    final String html;

    LoadHtmlRunnable(WebViewController controller, String html) {
        this.controller = controller;
        this.html = html;
    }

    @Override
    public void run() {
        try {
            controller.prepareForLoad();
            WebView view = controller.webView;
            // A null string is loaded as empty, but the listener below still receives the original
            // value, so it can get null.
            String content = html == null ? "" : html;
            view.loadData(content, "text/html", "UTF-8");
            SensorsDataAutoTrackHelper.loadData2(view, content, "text/html", "UTF-8");
            if (controller.loadListener != null) {
                controller.loadListener.onLoadHtml(html);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
