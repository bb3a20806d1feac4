package ad.lenovo;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Lenovo presenters need to load and draw one ad.
 */
public class LenovoAdHolder extends AdRenderParam {
}
