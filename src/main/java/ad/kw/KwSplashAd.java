package ad.kw;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the KW (Kuaishou) splash presenter needs to load and show one splash ad.
 */
public class KwSplashAd extends AdRenderParam {
}
