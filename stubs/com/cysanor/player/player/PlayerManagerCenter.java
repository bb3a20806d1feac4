// Stands in for the audio player engine's listener hub: PlayerEngine tells every added listener of a play/pause change.
package com.cysanor.player.player;

import java.util.ArrayList;
import java.util.List;

public class PlayerManagerCenter {

    private static final PlayerManagerCenter INSTANCE = new PlayerManagerCenter();

    private final List<PlayerListener> listeners = new ArrayList<>();

    public static PlayerManagerCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(PlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    synchronized void notifyPlayState(boolean playing) {
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(playing);
        }
    }
}
