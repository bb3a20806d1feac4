package ad.baidu;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Baidu presenters need to load and draw one ad.
 */
public class BaiduAdHolder extends AdRenderParam {

    private String sceneCode;

    /** Scene of the page asking (AdReportUtil.getSceneCode). */
    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }
}
