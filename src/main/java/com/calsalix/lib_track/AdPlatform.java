package com.calsalix.lib_track;

/**
 * The ad network that showed an ad, reported by name as "adSource".
 */
public enum AdPlatform {
    CSJ, BQT, YLH, KUAISHOU
}
