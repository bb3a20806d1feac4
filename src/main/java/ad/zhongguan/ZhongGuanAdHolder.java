package ad.zhongguan;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the ZhongGuan feed/insert presenters need to load and draw one ad (the splash has its own
 * ZhongGuanSplashAdHolder).
 */
public class ZhongGuanAdHolder extends AdRenderParam {

    private int logoRes;

    /** Drawable shown as the app's logo beside the ad. */
    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }
}
