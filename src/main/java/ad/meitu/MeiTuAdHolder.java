package ad.meitu;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the MeiTu presenters need to load and draw one ad.
 */
public class MeiTuAdHolder extends AdRenderParam {
}
