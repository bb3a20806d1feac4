package com.ixneren.player.notification;

/**
 * Handles the action of a button tapped in the player notification.
 */
public interface NotificationActionListener {

    void handleAction(String action);
}
