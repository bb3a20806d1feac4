// Stands in for the Sensors Data analytics SDK's push/intent tracking hooks: each call is only
// recorded in the log.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushAutoTrackHelper {

    private static final String TAG = "SensorsStandIn";

    /**
     * Only the intent's action is logged, whereas the Sensors Data SDK's hook reads the intent to
     * record a notification click; nothing is recorded here.
     */
    public static void onNewIntent(Object activity, Intent intent) {
        Log.d(TAG, "new intent " + (intent == null ? null : intent.getAction()));
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d(TAG, "broadcast " + (intent == null ? null : intent.getAction()));
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
        Log.d(TAG, "notify " + id);
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
        Log.d(TAG, "service start " + startId);
    }

    public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
        Log.d(TAG, "pending broadcast " + requestCode);
    }

    public static void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode,
                                                     Intent intent, int flags) {
        Log.d(TAG, "pending broadcast made " + requestCode);
    }
}
