package com.ixneren.player.service;

import android.content.Context;
import android.content.Intent;

import com.cysanor.player.player.PlayerEngine;

/**
 * The player of the book being listened to, while PlayerService runs; release() ends listening.
 */
public class FloatingPlayerManager {

    private static final FloatingPlayerManager INSTANCE = new FloatingPlayerManager();

    private Context context;
    private PlayerEngine currentPlayer;

    public static FloatingPlayerManager getInstance() {
        return INSTANCE;
    }

    /** The current player, or null when nothing is being listened to. */
    public PlayerEngine getCurrentPlayer() {
        return currentPlayer;
    }

    void setCurrentPlayer(Context context, PlayerEngine player) {
        this.context = context.getApplicationContext();
        this.currentPlayer = player;
    }

    /** Forgets the player and stops the player service (which removes the notification). */
    public void release() {
        currentPlayer = null;
        if (context != null) {
            context.stopService(new Intent(context, PlayerService.class));
        }
    }
}
