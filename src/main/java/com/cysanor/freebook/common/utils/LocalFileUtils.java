/*
 * Path check: true only for a non-empty path naming an existing regular file, never a directory.
 */
package com.cysanor.freebook.common.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Local files.
 */
public class LocalFileUtils {

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
