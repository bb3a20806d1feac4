package ad.ubix;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the UBiX presenters need to load and draw one ad.
 */
public class UbixAdHolder extends AdRenderParam {
}
