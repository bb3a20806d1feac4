package com.ixneren.ads.bean;

/**
 * Config of one ad slot ("GG-1" splash, "GG-119" first reward pop, ...) as the server answers it:
 * which SDK fills it (sdkId, e.g. GRO_MORE_SDK) with which code id (postId), or for a direct ad
 * (adType other than 4) the image, text and link to show.
 */
public class AdvertData {
    private int id;
    private String advId;
    private String sdkId;
    private int adType;
    private String adName;
    private String adText;
    private String imageUrl;
    private String quoteUrl;
    private String postId;
    private int showTime;
    private boolean visiable;

    public int getId() {
        return id;
    }

    public String getAdvId() {
        return advId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdText() {
        return adText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQuoteUrl() {
        return quoteUrl;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /** Seconds the ad stays (splash countdown). */
    public int getShowTime() {
        return showTime;
    }

    /** Whether the slot is switched on. */
    public boolean isVisiable() {
        return visiable;
    }
}
