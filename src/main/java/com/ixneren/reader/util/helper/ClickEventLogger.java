package com.ixneren.reader.util.helper;

import android.content.Context;
import android.content.Intent;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.network.UrlManager;

/**
 * "Log in / bind your phone first": records where the user came from and opens the bind-phone
 * page.
 */
public class ClickEventLogger {

    /** params: the caller's page and event codes, recorded with the click. */
    public static void log(Context context, String... params) {
        EventTracker.record("ClickEventLogger.log", (Object[]) params);
        Intent intent = new Intent(context, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getNewBindMobileNumberUrl());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
