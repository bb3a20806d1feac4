package ad.tt;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Pangle (TT) express presenters need to load and draw one ad.
 */
public class TtExpressAdHolder extends AdRenderParam {
}
