package com.ixneren.player.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcasts of the notification's buttons and passes their action on.
 */
class PlayerNotificationReceiver extends BroadcastReceiver {
    final PlayerNotificationManager manager;

    PlayerNotificationReceiver(PlayerNotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.handleAction(intent.getAction());
    }
}
