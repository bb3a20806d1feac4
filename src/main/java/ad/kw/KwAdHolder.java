package ad.kw;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the KW (Kuaishou) presenters need to load and draw one ad.
 */
public class KwAdHolder extends AdRenderParam {
    private String oaid;
    private String imei;


    private String appKey;

    /** App key of the draw ad and the screen size it is made for. */
    public void setAdSize(String appKey, int width, int height) {
        this.appKey = appKey;
        setWidth(width);
        setHeight(height);
    }

    /** App id and the device ids sent with the request. */
    public void setAppInfo(String appKey, String oaid, String imei) {
        this.appKey = appKey;
        this.oaid = oaid;
        this.imei = imei;
    }
}
