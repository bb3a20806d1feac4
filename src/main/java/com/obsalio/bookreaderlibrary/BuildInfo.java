/*
 * Holds fixed build metadata for the reader library as compile-time constants: a release build
 * with DEBUG off, its package name, a flavor tag, and a version code and name.
 */
package com.obsalio.bookreaderlibrary;

/**
 * Machine-generated build metadata for the reader runtime.
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obsalio.bookreaderlibrary";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_TAG = "jcyd";
    public static final int VERSION_CODE = 200;
    public static final String VERSION_NAME = "8.1.7";
}
