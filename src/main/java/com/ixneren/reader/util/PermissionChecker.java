package com.ixneren.reader.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.ixneren.reader.ui.util.GlobalApp;

/**
 * Runtime permission checks.
 */
public class PermissionChecker {

    /** True when the app holds every one of the permissions. */
    public static boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(GlobalApp.getInstance(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
