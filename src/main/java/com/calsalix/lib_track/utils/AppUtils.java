/*
 * Static helpers that read app and process facts from the PackageManager and the runtime. Version
 * code, version name and meta-data are cached in static fields after the first successful lookup.
 * isMainProcess compares the declared main process name with the current process name.
 * getCurrentProcessName finds the current name by trying Application.getProcessName, then
 * /proc/self/cmdline, then reflection. Errors are logged through LogUtils and become empty, zero
 * or null results instead of exceptions.
 */
package com.calsalix.lib_track.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class AppUtils {

    /**
     * Re-queried while null or empty.
     */
    private static String versionName;
    /**
     * Zero means not read yet, so a failed lookup, or one that yields zero, is retried on the next
     * call.
     */
    private static long versionCode = 0;
    /**
     * Stays null while the lookup fails; getMetaData then returns a fresh empty Bundle.
     */
    private static Bundle metaData;

    /**
     * Returns true unless both the expected main name and the current name are known and differ,
     * e.g. current "com.a:push" against main "com.a" gives false. The metaData argument is read
     * only when ApplicationInfo gives no process name.
     */
    public static boolean isMainProcess(Context context, Bundle metaData) {

        if (context == null) {
            return false;
        }

        String mainProcessName = getProcessName(context);
        if (TextUtils.isEmpty(mainProcessName)) {
            if (metaData != null) {
                mainProcessName = metaData.getString("com.roomwits.analytics.android.MainProcessName");
            }
        }

        // If main process is not set, by default, all the process are main process.
        if (TextUtils.isEmpty(mainProcessName)) {
            return true;
        }

        String processName = getCurrentProcessName();

        if (TextUtils.isEmpty(processName)) {
            // In case we can't get the current process name, we still take it as main process.
            return true;
        }

        return processName.equals(mainProcessName);
    }

    public static CharSequence getAppName(Context context) {
        if (context == null) {
            return "";
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // loadLabel resolves the label through the PackageManager, which is why a CharSequence
            // is returned rather than a String.
            return info.loadLabel(pm);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return "";
    }

    public static long getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }

        if (versionCode > 0) {
            return versionCode;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(),
                    0
            );
            // getLongVersionCode exists only from API 28 and also includes versionCodeMajor. Older
            // devices use the deprecated int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }

        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(),
                    0
            );
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return versionName;
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }

        String process = "";
        try {
            // This is the process name declared for the application in its ApplicationInfo, not
            // the name of the process this code is running in.
            process = context.getApplicationContext().getApplicationInfo().processName;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return process;
    }

    public static String getAppProcessName(Context context) {
        if (context == null) {
            return "";
        }

        String process = "";
        try {
            process = context.getApplicationInfo().processName;
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return process;
    }

    private static String getProcessNameByReflection() {
        String processName = null;
        try {
            // Passing false loads ActivityThread without running its static initializers.
            // currentProcessName is a static method, so invoke takes null as its target.
            final Class<?> activityThread = Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application.class.getClassLoader()
            );
            final Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
            getProcessName.setAccessible(true);
            final Object object = getProcessName.invoke(null);
            if (object instanceof String) {
                processName = (String) object;
            }
        } catch (Throwable e) {

        }
        return processName;
    }

    /**
     * Precondition: context must be non-null while nothing is cached, because only
     * NameNotFoundException is caught.
     */
    public static Bundle getMetaData(Context context) {
        if (metaData == null) {
            try {
                metaData = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.logException(e);
            }
        }
        return metaData == null ? new Bundle() : metaData;
    }

    private static String readProcCmdline() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // Reads one byte at a time and stops at the first NUL, which ends the first argument
            // and so the process name. It also stops at end of file (-1) or after 256 bytes.
            while ((b = fis.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                return new String(buffer, 0, len, "UTF-8");
            }
        } catch (Throwable ignore) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }
        return null;
    }

    private static String getCurrentProcessName() {
        try {
            // From API 28 the platform gives the name directly. Older versions fall back to
            // reflection only when cmdline yields nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            final String processName = readProcCmdline();
            if (TextUtils.isEmpty(processName)) {
                return getProcessNameByReflection();
            }
            return processName;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Null means every source failed, and isMainProcess then treats this process as the main
        // one.
        return null;
    }
}
