package ad.gdt;

import adsdk.framework.core.param.SplashSlotParam;

/**
 * What the GDT (Tencent) banner presenter needs to load one ad into the splash slot.
 */
public class GdtBannerAdSdk extends SplashSlotParam {
    private String appId;
    private int adCount;
    private int cacheTime;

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
