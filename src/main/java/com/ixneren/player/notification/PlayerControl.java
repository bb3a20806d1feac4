package com.ixneren.player.notification;

/**
 * What the player notification's buttons do to the player.
 */
public interface PlayerControl {

    void play();

    void pause();

    /** 15 s forward. */
    void fastForward();

    /** 15 s back. */
    void rewind();

    /** Next chapter. */
    void next();

    /** Previous chapter. */
    void previous();
}
