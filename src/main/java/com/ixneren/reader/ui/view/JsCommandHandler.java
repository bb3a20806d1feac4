package com.ixneren.reader.ui.view;

import android.net.Uri;

import java.util.Set;

/**
 * What a host does with the commands of the page shown in a WebViewController. Each command has
 * an empty default; a host overrides the ones it handles.
 */
public abstract class JsCommandHandler {

    /** Any command, first; true means handled here and no further dispatch. */
    public boolean handleJsCall(WebViewController.JsFun jsFun, String param) {
        return false;
    }

    /** The page's share settings (JSON with isShow and share_* fields; empty hides sharing). */
    public void onShareConfig(String config) {
    }

    /** The page asks to share; uri carries the share fields as query parameters. */
    public void onShare(Uri uri, Set<String> keys) {
    }

    public void onReceivedTitle(String title) {
    }

    /** The page asks to be closed. */
    public void onClose() {
    }
}
