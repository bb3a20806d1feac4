/*
 * Shows and updates one download notification drawn from a custom RemoteViews layout, through a
 * single shared instance. showNotification must come first, since it creates the views that
 * updateNotification edits; before that, updateNotification does nothing. Both end in notify,
 * which posts under one fixed id, so each call replaces the notification already shown rather than
 * adding another.
 */
package com.ixneren.reader.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixneren.reader.R;

/**
 * The app's one download notification: showNotification puts it up with a layout holding the
 * text view notification_text; updateNotification changes its text and what a tap opens.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 0x444;
    private static NotificationUtil instance;

    private final Context context;
    private final NotificationManager manager;
    private RemoteViews views;

    private NotificationUtil(Context context) {
        // Keeps the application context, since the instance lives as long as the process and must
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; on older versions the builder's channel
        // id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Only the first caller's context builds the instance; contexts passed later are ignored.
     */
    public static synchronized NotificationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtil(context);
        }
        return instance;
    }

    /** Puts up the notification drawn from layoutId. */
    public void showNotification(int layoutId) {
        views = new RemoteViews(context.getPackageName(), layoutId);
        notify(null);
    }

    /** New text; a tap then starts clickIntent (null: nothing). */
    public void updateNotification(String text, Intent clickIntent) {
        if (views == null) {
            return;
        }
        views.setTextViewText(R.id.notification_text, text);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each update
        // replaces the extras of the previous click intent.
        notify(clickIntent == null ? null
                : PendingIntent.getActivity(context, 0, clickIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private void notify(PendingIntent contentIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setCustomContentView(views)
                .setOnlyAlertOnce(true);
        // Only with a click intent does a tap open something and dismiss the notification; without
        // one it stays.
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent).setAutoCancel(true);
        }
        // setOnlyAlertOnce keeps repeated updates under the same id from alerting again.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
