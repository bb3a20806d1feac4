package ad.gdt;

import com.ixneren.ads.bean.AdvertData;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the GDT (Tencent) banner presenter needs to load one ad into the splash slot; postId,
 * advertData and bid are the splash code's names for placementId, advData and isBid.
 */
public class GdtBannerAdSdk extends AdRenderParam {
    private String appId;
    private int adCount;
    private int requestType;
    private int cacheTime;

    public void setPostId(String postId) {
        setPlacementId(postId);
    }

    public void setAdvertData(AdvertData advertData) {
        setAdvData(advertData);
    }

    public void setBid(int bid) {
        setIsBid(bid);
    }

    /** 3: a waterfall load. */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Number of ads to fetch in one load. */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /** How long fetched ads may be kept. */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
