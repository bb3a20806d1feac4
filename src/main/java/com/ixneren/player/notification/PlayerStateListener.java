package com.ixneren.player.notification;

import com.cysanor.player.player.PlayerListener;

/**
 * Redraws the notification's play/pause button when the player starts or stops.
 */
class PlayerStateListener implements PlayerListener {
    final PlayerNotificationManager manager;

    PlayerStateListener(PlayerNotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        manager.updateNotification();
    }
}
