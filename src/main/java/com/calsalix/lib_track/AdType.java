package com.calsalix.lib_track;

/**
 * Kind of an ad in the tracking reports (reported by its name).
 */
public enum AdType {
    SPLASH, NATIVE, INTERSTITIAL, REWARD
}
