package ad.oppo;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the OPPO presenters need to load and draw one ad.
 */
public class OppoAdHolder extends AdRenderParam {
}
