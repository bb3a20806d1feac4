package com.ixneren.ads.bean;

/**
 * One SDK entry of the start-up ad config (INIT_AD_CONFIG_FILE): whether the SDK is on, and for
 * SDKs shipped as a plugin its version and download address.
 */
public class InitAdBean {
    private int enabled;
    private int versionCode;
    private String downloadUrl;

    /**
     * 1 means the SDK is initialised; any other value leaves it off.
     */
    public int getEnabled() {
        return enabled;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
