package ad.huawei;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Huawei presenters need to load and draw one ad.
 */
public class HuaweiAdHolder extends AdRenderParam {
}
