package ad.baidu;

import java.util.Map;
import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Baidu presenters need to load and draw one ad.
 */
public class BaiduAdHolder extends AdRenderParam {

    private boolean bigStyle;
    private Map<String, String> requestParams;
    private int flh;
    private String deviceId;


    private String sceneCode;

    /** Scene of the page asking (AdReportUtil.getSceneCode). */
    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    /** Large style (sdkId with "BIG"). */
    public void setBigStyle(boolean bigStyle) {
        this.bigStyle = bigStyle;
    }

    /** Extra request parameters of the page (AdReportUtil.getRequestParams). */
    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public void setFlh(int flh) {
        this.flh = flh;
    }

    /** Device id sent with the request (OAID or IMEI). */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
