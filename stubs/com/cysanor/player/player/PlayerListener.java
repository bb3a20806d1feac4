// Stands in for the audio player engine's state listener: told when playback starts or stops.
package com.cysanor.player.player;

public interface PlayerListener {

    void onPlayStateChanged(boolean playing);
}
