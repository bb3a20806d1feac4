package ad.haopin;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the HaoPin presenters need to load and draw one ad.
 */
public class HaoPinAdHolder extends AdRenderParam {
}
