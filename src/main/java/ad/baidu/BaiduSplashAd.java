package ad.baidu;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Baidu splash presenter needs to load and show one splash ad.
 */
public class BaiduSplashAd extends AdRenderParam {
}
