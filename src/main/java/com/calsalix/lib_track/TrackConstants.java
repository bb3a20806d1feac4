package com.calsalix.lib_track;

public final class TrackConstants {
    /**
     * Whether this is a debug build
     */
    public static final boolean DEBUG = false;
    /**
     * Library package: com.calsalix.lib_track
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.calsalix.lib_track";
    /**
     * Build type: release
     */
    public static final String BUILD_TYPE = "release";
}
