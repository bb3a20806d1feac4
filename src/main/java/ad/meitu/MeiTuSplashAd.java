package ad.meitu;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the MeiTu splash presenter needs to load and show one splash ad.
 */
public class MeiTuSplashAd extends AdRenderParam {
}
