/*
 * Keeps one ongoing player notification with a compact and an expanded custom layout, whose
 * buttons send broadcasts back into this process. The constructor inflates both RemoteViews and
 * calls buildNotification, which wires each button to a broadcast PendingIntent and builds the
 * Notification once. Later calls change the shared RemoteViews and repost under the same id.
 * showNotification registers a receiver built around this manager, and handleAction maps each
 * action string to the injected PlayerControl, the launcher activity or the floating player.
 * dismiss undoes the receiver and listener registration, and startForeground and stopForeground
 * tie the notification to PlayerService.
 */
package com.ixneren.player.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.player.R;
import com.ixneren.player.manager.PlayerSuspendControllerManagerCenter;
import com.ixneren.player.service.FloatingPlayerManager;
import com.ixneren.player.service.PlayerService;
import com.cysanor.player.player.PlayerEngine;
import com.cysanor.player.player.PlayerManagerCenter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Method;

public class PlayerNotificationManager implements NotificationActionListener {
    private static final String TAG = "d";
    /**
     * 播放开始或停止
     **/
    public static final String ACTION_CONTROL_PLAYER = "player_notification_control_player";
    /**
     * 快进15
     **/
    public static final String ACTION_ADD_FIFTEEN = "player_notification_add_fifteen";
    /**
     * 减少15
     **/
    public static final String ACTION_LESS_FIFTEEN = "player_notification_less_fifteen";
    /**
     * 下一章
     **/
    public static final String ACTION_NEXT = "player_notification_next";
    /**
     * 上一章
     **/
    public static final String ACTION_PREVIOUS = "player_notification_previous";
    /**
     * 跳转到界面
     **/
    public static final String ACTION_GROUP = "player_notification_group";

    /**
     * 跳转到界面
     **/
    public static final String ACTION_SMALL_GROUP = "player_notification_small_group";
    /**
     * 播放开始或停止
     **/
    public static final String ACTION_SMALL_CONTROL_PLAYER = "player_notification_small_control_player";
    /**
     * 下一章
     **/
    public static final String ACTION_SMALL_NEXT = "player_notification_small_next";

    public static final String ACTION_SMALL_CLOSE = "player_notification_small_close";
    public static final String ACTION_OPEN_PLAYER = "player_notification_open_player";
    private static final String CHANNEL_ID = "player";
    private static final int NOTIFICATION_ID = 10001;
    /**
     * Single shared instance; volatile so the double-checked locking in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile PlayerNotificationManager instance;
    private NotificationManager notificationManager;     // 发送通知的管理类
    /**
     * Holds the same smallView and bigView objects passed to the builder, so edits to those views
     * appear only on the next notify call.
     */
    private Notification notification;                   // 通知实例
    private RemoteViews smallView;                       // 第一部分自定义通知布局
    private RemoteViews bigView;                 // 第二部分自定义通知布局
    private Context context;
    /**
     * Set by setPlayerControl; while it is null, every transport action in handleAction is
     * ignored.
     */
    private PlayerControl playerControl;
    /**
     * Added to PlayerManagerCenter in startForeground and removed in dismiss; it is given this
     * manager when constructed.
     */
    private com.cysanor.player.player.PlayerListener playerListener = new PlayerStateListener(
            this);
    private PlayerNotificationReceiver receiver;
    private IntentFilter intentFilter;
    private String currentTitle;
    /**
     * Guards registerReceiver so repeated showNotification calls register only once; dismiss
     * clears it.
     */
    private boolean registered = false;

    /**
     * Private, so instances come only through getInstance. Both layouts must exist before
     * buildNotification, which attaches click intents to them and hands them to the builder.
     */
    private PlayerNotificationManager(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.smallView = new RemoteViews(this.context.getPackageName(),
                R.layout.notification_small_view);
        this.bigView = new RemoteViews(this.context.getPackageName(),
                R.layout.notification_big_view);
        buildNotification();
    }

    /**
     * Reads the engine state before acting, so a playing engine is paused and any other state is
     * played. It then reposts so the play/pause icons follow the new state. With no PlayerControl
     * set it does nothing, not even a repost.
     */
    private void togglePlayback() {
        if (playerControl != null) {
            if (PlayerEngine.getInstance(context).isPlaying()) {
                playerControl.pause();
            } else {
                playerControl.play();
            }
            updateNotification();
        }
    }

    /**
     * Each button gets its own broadcast PendingIntent with a distinct request code from 0 to 9
     * and an intent that carries only its action string. FLAG_CANCEL_CURRENT cancels any earlier
     * matching PendingIntent, so a rebuild replaces the old ones. The same action list goes into
     * intentFilter, so the receiver registered in showNotification matches every button.
     */
    private void buildNotification() {
        receiver = new PlayerNotificationReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONTROL_PLAYER);
        intentFilter.addAction(ACTION_ADD_FIFTEEN);
        intentFilter.addAction(ACTION_LESS_FIFTEEN);
        intentFilter.addAction(ACTION_NEXT);
        intentFilter.addAction(ACTION_PREVIOUS);
        intentFilter.addAction(ACTION_GROUP);
        intentFilter.addAction(ACTION_SMALL_GROUP);
        intentFilter.addAction(ACTION_SMALL_CONTROL_PLAYER);
        intentFilter.addAction(ACTION_SMALL_NEXT);
        intentFilter.addAction(ACTION_SMALL_CLOSE);
        Intent intent = new Intent(ACTION_CONTROL_PLAYER);//播放 暂停
        // Each getBroadcast call sits between PushAutoTrackHelper hooks given the same context,
        // request code, intent and flags, so a change to a code or flag must be made in all three
        // calls.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        bigView.setOnClickPendingIntent(R.id.iv_notify_big_play_pause, pi);

        intent = new Intent(ACTION_ADD_FIFTEEN);//加15
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        bigView.setOnClickPendingIntent(R.id.iv_notify_add_fifteen, pi);

        intent = new Intent(ACTION_LESS_FIFTEEN);//减15
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 2, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 2, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 2, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        bigView.setOnClickPendingIntent(R.id.iv_notify_less_fifteen, pi);

        intent = new Intent(ACTION_NEXT);//下一章
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 3, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 3, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 3, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        bigView.setOnClickPendingIntent(R.id.iv_notify_big_next, pi);

        intent = new Intent(ACTION_PREVIOUS);//前一章
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 4, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 4, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 4, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        bigView.setOnClickPendingIntent(R.id.iv_notify_top, pi);

        intent = new Intent(ACTION_GROUP);//打开播放器界面
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 5, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 5, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 5, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        bigView.setOnClickPendingIntent(R.id.iv_notify_group, pi);

        intent = new Intent(ACTION_SMALL_GROUP);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 6, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 6, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 6, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // The compact layout uses separate SMALL actions. handleAction gives group, play/pause and
        // next the same behaviour as their big counterparts, while close exists only here.
        smallView.setOnClickPendingIntent(R.id.top_layout, pi);

        intent = new Intent(ACTION_SMALL_CONTROL_PLAYER);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 7, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 7, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 7, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        smallView.setOnClickPendingIntent(R.id.iv_notify_play_pause, pi);

        intent = new Intent(ACTION_SMALL_NEXT);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 8, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 8, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 8, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        smallView.setOnClickPendingIntent(R.id.iv_notify_next, pi);

        intent = new Intent(ACTION_SMALL_CLOSE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 9, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi = PendingIntent.getBroadcast(context, 9, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, 9, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        smallView.setOnClickPendingIntent(R.id.iv_notify_close, pi);


        // From Android O a notification must name an existing channel, so the channel is created
        // first. Older versions pass a null channel id and set the timestamp explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(CHANNEL_ID, "听书状态", NotificationManager.IMPORTANCE_DEFAULT);
            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setCustomContentView(smallView)
                    .setCustomBigContentView(bigView)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context, null)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setCustomContentView(smallView)
                    .setCustomBigContentView(bigView)
                    .build();
        }
        // Plain assignment replaces every flag the builder set with FLAG_ONGOING_EVENT alone,
        // which keeps the notification from being swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

    }


    @Override
    public void handleAction(String action) {
        switch (action) {
            case ACTION_CONTROL_PLAYER:
            case ACTION_SMALL_CONTROL_PLAYER:
                togglePlayback();
                break;
            case ACTION_ADD_FIFTEEN:
                if (playerControl != null) {
                    playerControl.fastForward();
                }
                break;
            case ACTION_LESS_FIFTEEN:
                if (playerControl != null) {
                    playerControl.rewind();
                }
                break;
            case ACTION_NEXT:
            case ACTION_SMALL_NEXT:
                if (playerControl != null) {
                    playerControl.next();
                }
                break;
            case ACTION_PREVIOUS:
                if (playerControl != null) {
                    playerControl.previous();
                }
                break;
            case ACTION_GROUP:
            case ACTION_SMALL_GROUP:
                launchPlayerActivity();
                break;
            case ACTION_SMALL_CLOSE:
                // Close collapses the shade and closes the suspend view. It stops and releases the
                // floating player only if one is current, and the notification itself stays
                // posted.
                collapseStatusBar();
                PlayerSuspendControllerManagerCenter.getInstance().closePlayerSuspendView();
                if (FloatingPlayerManager.getInstance().getCurrentPlayer() != null) {
                    FloatingPlayerManager.getInstance().getCurrentPlayer().stop();
                    FloatingPlayerManager.getInstance().release();
                }
                break;
            default:
                break;
        }
    }

    private void launchPlayerActivity() {
        // Collapsing first keeps the shade from covering the activity. The intent is the app's own
        // launcher entry. NEW_TASK allows starting from a non-activity context, and
        // RESET_TASK_IF_NEEDED brings an existing task forward.
        collapseStatusBar();
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * Picks icons from the engine's current state: playing shows pause icons in both layouts, and
     * any other state shows play icons. It then reposts under NOTIFICATION_ID. A RuntimeException
     * from notify is swallowed, so a failed repost leaves the old notification in place and the
     * caller is not told. Does nothing if notification is null.
     */
    final void updateNotification() {
        if (notification != null) {
            if (PlayerEngine.getInstance(context)
                    .isPlaying()) {
                bigView.setImageViewResource(R.id.iv_big_control,
                        R.drawable.rp_ic_main_pause);
                smallView.setImageViewResource(R.id.iv_notify_play_pause,
                        R.drawable.rp_ic_playtool_pause);
            } else {
                bigView.setImageViewResource(R.id.iv_big_control,
                        R.drawable.rp_ic_main_play);
                smallView.setImageViewResource(R.id.iv_notify_play_pause,
                        R.drawable.rp_ic_playtool_play);
            }
            try {
                notificationManager.notify(NOTIFICATION_ID, notification);
                PushAutoTrackHelper.onNotify(notificationManager, NOTIFICATION_ID, notification);
            } catch (RuntimeException ignored) {

            }
        }
    }

    /**
     * Double-checked locking keeps only the first caller's context. Later calls return that
     * instance whatever context they pass.
     */
    public static PlayerNotificationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerNotificationManager.class) {
                if (instance == null) {
                    instance = new PlayerNotificationManager(context);
                }
            }
        }
        return instance;
    }

    public void stopForeground(PlayerService service) {
        // Passing true also removes the notification that was shown for the foreground service.
        service.stopForeground(true);
    }


    public boolean isRegistered() {
        return registered;
    }

    /**
     * Posts the notification and registers the receiver on first use. registered is then set to
     * true, so later calls skip registration. Until this runs, nothing registered here receives
     * the button broadcasts.
     */
    public void showNotification() {
        if (notification != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
            PushAutoTrackHelper.onNotify(notificationManager, NOTIFICATION_ID, notification);
            if (!registered) {
                context.registerReceiver(receiver, intentFilter);
            }
            registered = true;
        }
    }

    public void collapseStatusBar() {
        // Gets the status bar service by its string name and calls its collapse method by
        // reflection. SDK 16 and below use collapse, and newer versions use collapsePanels. Any
        // failure is printed and ignored, and the shade stays open.
        Object statusBarService = context.getSystemService("statusbar");
        if (statusBarService == null) {
            return;
        }
        try {
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getMethod("collapse");
            } else {
                collapse = statusBarManager.getMethod("collapsePanels");
            }
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // A null sound makes the channel silent, so reposts on every state or track change play no
        // sound.
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Rebuilds if notification is null, then promotes the service with the same id used for every
     * notify, so later reposts update the foreground notification. It also adds playerListener,
     * but it does not register the broadcast receiver; showNotification does that.
     */
    public void startForeground(PlayerService service) {
        if (notification == null) {
            buildNotification();
        }
        if (notification != null) {
            service.startForeground(NOTIFICATION_ID, notification);
            PlayerManagerCenter.getInstance().addListener(playerListener);
        }
    }

    /**
     * Text goes into both layouts at once but is not reposted here. It appears on the next notify,
     * which the Glide callback sends once the cover bitmap arrives. If the image never loads, the
     * new text waits for a later updateNotification or showNotification call. Only bigView gets
     * the cover.
     */
    public void updateTrackInfo(String currentTitle, String title, String subTitle, final String coverUrl) {
        this.currentTitle = currentTitle;
        smallView.setTextViewText(R.id.text_small_title, title);
        bigView.setTextViewText(R.id.text_notify_title, title);
        smallView.setTextViewText(R.id.text_small_sub_title, subTitle);
        bigView.setTextViewText(R.id.text_notify_sub_title, subTitle);

        Glide.with(context).asBitmap().load(coverUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        if (notification != null) {
                            bigView.setImageViewBitmap(R.id.iv_big_cover, resource);
                            notificationManager.notify(NOTIFICATION_ID, notification);
                            PushAutoTrackHelper.onNotify(notificationManager, NOTIFICATION_ID, notification);
                        }
                    }
                });
    }

    public void setPlayerControl(PlayerControl playerControl) {
        this.playerControl = playerControl;
    }


    /**
     * Cancels the notification first, then removes the listener and unregisters the receiver. An
     * exception from either step, such as unregistering a receiver that was never registered, is
     * printed and skips any step after it. registered is cleared in finally, so the next
     * showNotification registers again.
     */
    public void dismiss() {
        notificationManager.cancel(NOTIFICATION_ID);
        try {
            PlayerManagerCenter.getInstance().removeListener(playerListener);
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            registered = false;
        }

    }
}
