package com.bytedance.tea.crash;

/**
 * R.string class for android project
 */
public final class R {

    /**
     * R.string 类
     */
    public static final class string {
        public static final int app_name = com.bytedance.ad.sdk.ad_mediation_sdk.R.string.app_name;
    }
}
