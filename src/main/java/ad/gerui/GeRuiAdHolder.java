package ad.gerui;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the GeRui presenters need to load and draw one ad.
 */
public class GeRuiAdHolder extends AdRenderParam {
}
