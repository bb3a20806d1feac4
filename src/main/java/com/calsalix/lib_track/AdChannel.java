package com.calsalix.lib_track;

/**
 * The app's distribution channel, sent by name in the "channel" header of every tracking call.
 */
public enum AdChannel {
    VIVO, XIAOMI, HUAWEI, OPPO, OTHER
}
