package com.calsalix.lib_track.utils;

import android.os.Build;

/**
 * Device facts sent in the tracking headers.
 */
public class DeviceUtils {

    /** Device brand, e.g. "Xiaomi". */
    public static String getDeviceType() {
        return Build.BRAND;
    }

    /** Android API level of the system. */
    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
