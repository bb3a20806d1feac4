// Stands in for the Umeng analytics SDK: page and session calls are only recorded in the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "UmengStandIn";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause");
    }
}
