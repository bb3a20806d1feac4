// Stands in for the audio player engine: keeps the playing/paused state and the position of the
// current track (no sound is made here) and tells PlayerManagerCenter's listeners of each change.
package com.cysanor.player.player;

import android.content.Context;

public class PlayerEngine {

    private static PlayerEngine instance;

    private boolean playing;
    private long positionMs;

    public static synchronized PlayerEngine getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerEngine();
        }
        return instance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        setPlaying(true);
    }

    public void pause() {
        setPlaying(false);
    }

    /** Stops playback and goes back to the start of the track. */
    public void stop() {
        positionMs = 0;
        setPlaying(false);
    }

    /** Moves the position by deltaMs (negative = back), never before the start. */
    public void seekBy(long deltaMs) {
        positionMs = Math.max(0, positionMs + deltaMs);
    }

    public long getPosition() {
        return positionMs;
    }

    private void setPlaying(boolean value) {
        if (playing != value) {
            playing = value;
            PlayerManagerCenter.getInstance().notifyPlayState(value);
        }
    }
}
