package com.ixneren.ads.bean;

import java.io.Serializable;
import java.util.List;

import adsdk.framework.core.request.state.AdReState;

/**
 * Config of one ad slot ("GG-1" splash, "GG-119" first reward pop, ...) as the server answers it:
 * which SDK fills it (sdkId, e.g. GRO_MORE_SDK) with which code id (postId), or for a direct ad
 * (adType other than 4) the image, text and link to show. A loaded SDK ad is attached as extra
 * (not serialised).
 */
public class AdvertData implements Serializable {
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
    /** 2: the link plays a video; otherwise it opens a page. */
    private int adUrlType;
    /** Text of the VIP popup that offers this slot's ad. */
    private String popupdesc;
    /** Daily number of shows of the reader's scene image. */
    private int jlvideoAdRate;
    private transient Object extra;
    /** 1: one child of a bidding group, 2: render an ad already fetched, 3: waterfall, 5/6: bid probes. */
    private int showType;
    private int price;
    /** Waterfall level of this ad within its slot. */
    private int cycleCount;
    private int isBid;
    /** Id of the parent slot's child entry ("GG-30_child..." inside an aggregated group); "" otherwise. */
    private String advChildId = "";
    private String advRealId;
    /** Bid price shading: bss/bfs switch lowering/raising, bsmin..bsmax / bfmin..bfmax the range. */
    private int bss;
    private int bsmin;
    private int bsmax;
    private int bfs;
    private int bfmin;
    private int bfmax;
    private int requestCount;
    /** Id of the ad item (the slot's config id is getId()). */
    private int adId;
    private int adCount;
    private int adCacheTime;
    /** Seconds before a banner loads its next ad. */
    private int carouselTime;
    private List<AdvertData> adChildList;
    private boolean error;
    /** Failures after which the reader's bottom slot gives up (GG-87). */
    private int bottom;
    /** Insert-ad count of the reader slot GG-87 (how many insert failures turn the fallback on). */
    private int inset;
    private String adRealName;
    private String iconUrl;
    /** Baidu "flh" switch of the slot. */
    private int flh;
    /** Interval the reader keeps between two insert ads. */
    private int iaTime;
    /** -100 asks for the large new insert style. */
    private int newInsertAdViewNumber;
    private int shakeSwitch;
    /** 1: the ad keeps an anti-misclick distance (upanddown, in px) from the reader's taps. */
    private int antimisoperation;
    private int upanddown;
    /** Set when the ADX ad is drawn in its full-screen image template (tmid 17). */
    private transient boolean adxStyle17;
    private transient AdReState mIAdReState;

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

    public void setQuoteUrl(String quoteUrl) {
        this.quoteUrl = quoteUrl;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAdUrlType() {
        return adUrlType;
    }

    public String getPopupdesc() {
        return popupdesc;
    }

    public int getJlvideoAdRate() {
        return jlvideoAdRate;
    }

    /** The SDK ad object loaded for this slot (a feed ad, an express view, ...), or null. */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public int getIsBid() {
        return isBid;
    }

    public String getAdvChildId() {
        return advChildId;
    }

    public String getAdvRealId() {
        return advRealId;
    }

    public int getBss() {
        return bss;
    }

    public int getBsmin() {
        return bsmin;
    }

    public int getBsmax() {
        return bsmax;
    }

    public int getBfs() {
        return bfs;
    }

    public int getBfmin() {
        return bfmin;
    }

    public int getBfmax() {
        return bfmax;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getAdId() {
        return adId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdCacheTime() {
        return adCacheTime;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    public List<AdvertData> getAdChildList() {
        return adChildList;
    }

    public boolean isError() {
        return error;
    }

    public int getBottom() {
        return bottom;
    }

    /** Where a bidding group waits for this ad's result (showType 1); null otherwise. */
    public AdReState getmIAdReState() {
        return mIAdReState;
    }

    public void setmIAdReState(AdReState mIAdReState) {
        this.mIAdReState = mIAdReState;
    }

    public int getInset() {
        return inset;
    }

    public String getAdRealName() {
        return adRealName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getFlh() {
        return flh;
    }

    public int getIaTime() {
        return iaTime;
    }

    public int getNewInsertAdViewNumber() {
        return newInsertAdViewNumber;
    }

    public int getShakeSwitch() {
        return shakeSwitch;
    }

    public void setADXStyle17(boolean adxStyle17) {
        this.adxStyle17 = adxStyle17;
    }

    public int getAntimisoperation() {
        return antimisoperation;
    }

    public int getUpanddown() {
        return upanddown;
    }
}
