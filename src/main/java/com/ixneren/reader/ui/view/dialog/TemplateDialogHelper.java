package com.ixneren.reader.ui.view.dialog;

import android.app.Activity;

/**
 * Shows the operation popup configured for a page ("BookShelf", ...) once the page is first
 * resumed. The app has no source of such templates (no URL or cache key names one), so there is
 * never a template to show and the call returns without a popup.
 */
public class TemplateDialogHelper {

    public static void show(Activity activity, String page) {
        // no template is configured for any page
    }
}
