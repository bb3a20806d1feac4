package com.cysanor.ad.util;

import java.util.ArrayList;
import java.util.Random;

/**
 * Stores runtime ad configuration flags and slot tables.
 */
public class AdSourceUtil {

    public final static int STYLE_FEED = 1;
    public final static int STYLE_SPLASH = 1;

    public static final int STYLE_INTERSTITIAL = 2;

    public static final int STYLE_REWARD = 3;

    public static final int STYLE_NATIVE = 4;

    /** Flag used to enable a behaviour. */
    public final static int STATUS_ENABLED = 1;

    /** Flag used to disable a behaviour. */
    public final static int STATUS_DISABLED = 0;

    public final static String PRIMARY_SLOT_ID = "GG-79";

    public final static String SECONDARY_SLOT_ID = "GG-41";

    /**
     * This flag starts false and changes only through setSdkReady or a direct write to this public
     * field.
     */
    public static  boolean sdkReady = false;

    /** Identifiers that switch the ratios in {@link #activateHighPriorityId(String)}. */
    public static ArrayList<String> highPriorityIds = new ArrayList<>();

    static {
        // Lookups use exact string equality, so "1458" matches but " 1458" or the integer 1458
        // does not.
        highPriorityIds.add("1458");
        highPriorityIds.add("10013");
        highPriorityIds.add("14008");
        highPriorityIds.add("10005");
        highPriorityIds.add("10009");
        highPriorityIds.add("1506");
        highPriorityIds.add("1670");
        highPriorityIds.add("14002");
        highPriorityIds.add("14003");
    }

    /**
     * These are the starting values; a successful activateHighPriorityId call moves bidRatio to
     * 2.001 and lowRatio to 0.52.
     */
    public static float bidRatio = 1.73f;

    public static float lowRatio = 0.55f;

    public static  boolean fallbackEnabled = false;

    /** Currently active source mode flag. */
    private static int sourceMode = STATUS_ENABLED;

    /** Slot identifiers accepted by {@link #isAllowedSlot(String)} while the source mode is enabled. */
    private static ArrayList allowedSlotIds = new ArrayList<String>();

    static {
        // Slot ids must match these entries exactly, including the "GG-" prefix and case.
        allowedSlotIds.add("GG-1");
        allowedSlotIds.add("GG-112");
        allowedSlotIds.add("GG-113");
        allowedSlotIds.add("GG-114");
        allowedSlotIds.add("GG-14");
        allowedSlotIds.add("GG-117");
        allowedSlotIds.add("GG-120");
        allowedSlotIds.add("GG-2");
        allowedSlotIds.add("GG-21");
        allowedSlotIds.add("GG-23");
        allowedSlotIds.add("GG-24");
        allowedSlotIds.add("GG-25");
        allowedSlotIds.add("GG-3");
        allowedSlotIds.add("GG-31");
        allowedSlotIds.add("GG-30");
        allowedSlotIds.add("GG-81");
        allowedSlotIds.add("GG-86");
        allowedSlotIds.add("GG-84");
        allowedSlotIds.add("GG-88");
        allowedSlotIds.add("GG-89");
        allowedSlotIds.add("GG-90");
        allowedSlotIds.add("GG-91");
        allowedSlotIds.add("GG-92");
        allowedSlotIds.add("GG-93");
        allowedSlotIds.add("GG-94");
        allowedSlotIds.add("GG-95");
        allowedSlotIds.add("GG-96");
        allowedSlotIds.add("GG-97");
        allowedSlotIds.add("GG-98");
        allowedSlotIds.add("GG-99");
    }

    /**
     * Updates the cached source mode flag.
     *
     * @param mode one of {@link #STATUS_ENABLED} or {@link #STATUS_DISABLED}
     */
    public static void setSourceMode(int mode) {
        sourceMode = mode;
    }

    /**
     * Sets the fallback flag.
     *
     * @param enable new flag value
     */
    public static void setFallbackEnabled(boolean enable) {
        fallbackEnabled = enable;
    }

    /**
     * @return the current ready flag
     */
    public static boolean isSdkReady() {
        return sdkReady;
    }

    /**
     * @return the current fallback flag
     */
    public static boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public static int getSourceMode() {
        return sourceMode;
    }

    public static boolean randomBoolean() {
        // The result is 1 to 10, and five of those ten values are odd, so true and false are
        // equally likely.
        int number = new Random().nextInt(10) + 1;
        return number % 2 == 1;
    }

    /**
     * Maps advertisement network names to their key prefix.
     *
     * @param sdkName network name to normalise
     * @return matching network key, or an empty string when no mapping exists
     */
    public static String resolveSdkKey(String sdkName) {
        // When no prefix matches, the result stays empty; a null sdkName throws
        // NullPointerException at the first startsWith call.
        String key = "";

        // Longer prefixes are checked before the shorter prefixes they start with.
        if (sdkName.startsWith("GDT_ZXR")) {
            key = "GDT_ZXR";
        } else if (sdkName.startsWith("TT_SDK")) {
            key = "TT_SDK";
        } else if (sdkName.startsWith("TT_PLAQUE_NATIVE")) {
            key = "TT_PLAQUE_NATIVE";
        } else if (sdkName.startsWith("TT_EXPRESS")) {
            key = "TT_EXPRESS";
        } else if (sdkName.startsWith("TT_FEED_DRAW_VIDEO")) {
            key = "TT_FEED_DRAW_VIDEO";
        } else if (sdkName.startsWith("TT_FEED")) {
            key = "TT_FEED";
        } else if (sdkName.startsWith("BAI_DU_FEEDS")) {
            key = "BAI_DU_FEEDS";
        } else if (sdkName.startsWith("BAI_DU")) {
            key = "BAI_DU";
        } else if (sdkName.startsWith("ADX_SDK")) {
            key = "ADX_SDK";
        } else if (sdkName.startsWith("BD_FEEDS_VIDEO")) {
            key = "BD_FEEDS_VIDEO";
        } else if (sdkName.startsWith("BD_FEEDS_ZNYX")) {
            key = "BD_FEEDS_ZNYX";
        } else if (sdkName.startsWith("BD_CONTENT")) {
            key = "BD_CONTENT";
        } else if (sdkName.startsWith("BD_EXPRESS_CONTENT")) {
            key = "BD_EXPRESS_CONTENT";
        } else if (sdkName.startsWith("VIVO_SDK")) {
            key = "VIVO_SDK";
        } else if (sdkName.startsWith("HUAWEI_SDK_BIG")) {
            key = "HUAWEI_SDK_BIG";
        } else if (sdkName.startsWith("HUAWEI_SDK")) {
            key = "HUAWEI_SDK";
        } else if (sdkName.startsWith("IQIYI")) {
            key = "IQIYI";
        } else if (sdkName.startsWith("ZHONG_GUAN")) {
            key = "ZHONG_GUAN";
        } else if (sdkName.startsWith("BD_PORTRAIT_VIDEO")) {
            key = "BD_PORTRAIT_VIDEO";
        } else if (sdkName.startsWith("JD_SDK")) {
            key = "JD_SDK";
        } else if (sdkName.startsWith("KW_SDK_ZXR")) {
            key = "KW_SDK_ZXR";
        } else if (sdkName.startsWith("OPPO_SDK")) {
            key = "OPPO_SDK";
        } else if (sdkName.startsWith("HP_SDK")) {
            key = "HP_SDK";
        } else if (sdkName.startsWith("LENOVO_SDK")) {
            key = "LENOVO_SDK";
        } else if (sdkName.startsWith("UBIX_SDK")) {
            key = "UBIX_SDK";
        }

        return key;
    }

    /**
     * Sets the ready flag.
     *
     * @param ready new flag value
     */
    public static void setSdkReady(boolean ready) {
        sdkReady = ready;
    }

    /**
     * Switches the ratios when the identifier is in the high priority list.
     *
     * @param wrapId identifier requested by the caller
     * @return {@code true} if the identifier is in the high priority list
     */
    public static boolean activateHighPriorityId(String wrapId) {
        // A null wrapId returns false and leaves both ratios untouched.
        boolean activate = highPriorityIds.contains(wrapId);

        // The switch only goes one way: this method never restores 1.73 and 0.55, and repeat calls
        // just rewrite the same values.
        if (activate) {
            lowRatio = 0.52f;
            bidRatio = 2.001f;
        }

        return activate;
    }

    public static boolean isAllowedSlot(String slotId) {
        // Any mode other than STATUS_ENABLED rejects every slot, including values that are neither
        // enabled nor disabled.
        if (sourceMode != STATUS_ENABLED) {
            return false;
        }

        return allowedSlotIds.contains(slotId);
    }

}
