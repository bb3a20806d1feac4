package ad.huawei;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Huawei splash presenter needs to load and show one splash ad.
 */
public class HuaweiSplashAd extends AdRenderParam {

    private long showTime;

    /** Seconds the splash stays. */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
