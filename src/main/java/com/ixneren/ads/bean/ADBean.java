package com.ixneren.ads.bean;

import java.util.Map;

/**
 * Ids of one ad network kind (e.g. GDT_MD): its app key and the code id per ad slot ("GG-31").
 */
public class ADBean {
    private String appKey;
    private Map<String, String> ads;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Map<String, String> getAds() {
        return ads;
    }

    public void setAds(Map<String, String> ads) {
        this.ads = ads;
    }
}
