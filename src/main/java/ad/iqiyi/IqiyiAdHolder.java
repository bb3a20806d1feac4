package ad.iqiyi;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the iQiyi presenters need to load and draw one ad.
 */
public class IqiyiAdHolder extends AdRenderParam {
}
