package ad.iqiyi;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the iQiyi splash presenter needs to load and show one splash ad.
 */
public class IqiyiSplashAd extends AdRenderParam {

    private int logoRes;

    /** Drawable of the app logo shown under the splash. */
    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }
}
