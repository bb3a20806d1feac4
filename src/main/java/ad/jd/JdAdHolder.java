package ad.jd;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the JD presenters need to load and draw one ad.
 */
public class JdAdHolder extends AdRenderParam {
}
