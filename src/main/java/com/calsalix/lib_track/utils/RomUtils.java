/*
 * Identifies the device ROM once per process. It asks the getprop shell command for five vendor
 * version properties in a fixed order and falls back to Build.DISPLAY. isRom runs this detection
 * on its first call and stores the result in the static romType and romVersion. Every other method
 * reads through isRom; the getters call isRom("") only to trigger detection. getRomCode turns the
 * detected type into a numeric string through ROM_CODES.
 */
package com.calsalix.lib_track.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class RomUtils {
    private static final String LOG_TAG = "Track-Rom::";
    private static final String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    private static final String PROP_VIVO_VERSION = "ro.vivo.os.version";

    /**
     * Null means detection has not run yet. Once set, it is never cleared for the life of the
     * process.
     */
    private static String romType = null;
    /**
     * Holds the value of whichever property matched, or else Build.DISPLAY or "unknown".
     */
    private static String romVersion;
    public static final String ROM_HUAWEI = "huawei";
    public static final String ROM_XIAOMI = "xiaomi";
    public static final String ROM_VIVO = "vivo";
    public static final String ROM_OPPO = "oppo";
    /** 聚量*/
    public static final String ROM_JULIANG = "juliang";

    public static final String ROM_OTHER_DEFAULT = "other";  //默认值
    public static final String ROM_OTHER = "other";  //其他
    /**
     * These three constants share the value "other", so they reach the same ROM_CODES entry and
     * give the same isRom result.
     */
    public static final String ROM_OTHER_FALLBACK = "other";

    private static HashMap<String, String> ROM_CODES = new HashMap<>();

    static {
        ROM_CODES.put(ROM_HUAWEI, "1");     //华为
        ROM_CODES.put(ROM_XIAOMI, "2");     //小米
        ROM_CODES.put(ROM_VIVO, "3");       //vivo
        ROM_CODES.put(ROM_OPPO, "4");        //oppo
        ROM_CODES.put(ROM_JULIANG, "6");        //聚量
        ROM_CODES.put(ROM_OTHER_DEFAULT, "5");       //默认值
    }

    /**
     * Looks up the detected type, e.g. ROM_OTHER_DEFAULT maps to "5".
     */
    public static String getRomCode() {
        return ROM_CODES.get(getRomType());
    }

    public static String getRomType() {
        if (romType == null) {
            // Called only for its side effect; the boolean result is discarded.
            isRom("");
        }
        return romType;
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            isRom("");
        }
        return romVersion;
    }

    /**
     * 华为
     */
    public static boolean isHuawei() {
        return isRom(ROM_HUAWEI);
    }

    /**
     * 默认值
     */
    public static boolean isOtherRom() {
        return isRom(ROM_OTHER_DEFAULT);
    }

    /**
     * 小米
     */
    public static boolean isXiaomi() {
        return isRom(ROM_XIAOMI);
    }

    /**
     * oppo
     */
    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    /**
     * other
     */
    public static boolean isOtherRomFallback() {
        return isRom(ROM_OTHER_FALLBACK);
    }

    /**
     * Runs getprop as a child process and returns the first line of its output. Returns null on
     * IOException or when there is no output line. The process is destroyed in finally, and
     * closing the reader a second time there does no harm.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(LOG_TAG, "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static boolean isOtherOrQihoo() {
        return isRom(ROM_OTHER_DEFAULT) || isRom("360");
    }

    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    /**
     * 判断设备类型是否是指定类型
     * @param romType   ROM类型（"huawei", "oppo", "xiaomi", "vivo"）
     * @return  是否是指定设备
     */
    public static boolean isRom(String romType) {

        // Fast path once detection has run: only a string comparison.
        if (RomUtils.romType != null) {
            return RomUtils.romType.equals(romType);
        }
        // The first non-empty property decides the type. Each probe assigns romVersion, so the
        // empty or null result of a failed probe is overwritten by the next probe.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_MIUI_VERSION))) {
            RomUtils.romType = ROM_XIAOMI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_EMUI_VERSION))) {
            RomUtils.romType = ROM_HUAWEI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_OPPO_VERSION))) {
            RomUtils.romType = ROM_OPPO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_VIVO_VERSION))) {
            RomUtils.romType = ROM_VIVO;
        } else if(!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_SMARTISAN_VERSION))){
            // A match on this fifth property still maps to ROM_OTHER_DEFAULT, and romVersion keeps
            // that property's value.
            RomUtils.romType = ROM_OTHER_DEFAULT;
        }else {
            // Build.DISPLAY is kept as the version only when it contains "OTHER" in any letter
            // case; otherwise the version becomes "unknown". The type is ROM_OTHER_DEFAULT either
            // way.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(ROM_OTHER.toUpperCase())) {
                RomUtils.romType = ROM_OTHER_DEFAULT;
            } else {
                romVersion = "unknown";
                RomUtils.romType = ROM_OTHER_DEFAULT;
            }
        }

        // An empty argument, as passed by the getters, always yields false.
        return RomUtils.romType.equals(romType);
    }
}
