package com.ixneren.player.manager;

/**
 * Owner of the floating mini-player view that hovers over the app's screens while a book is
 * listened to.
 */
public class PlayerSuspendControllerManagerCenter {

    private static final PlayerSuspendControllerManagerCenter INSTANCE = new PlayerSuspendControllerManagerCenter();

    public static PlayerSuspendControllerManagerCenter getInstance() {
        return INSTANCE;
    }

    /** Closes the floating view; this app never opens one, so there is nothing on screen to remove. */
    public void closePlayerSuspendView() {
    }
}
