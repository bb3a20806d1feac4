package ad.sougou;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the SouGou (Songshu) presenters need to load and draw one ad.
 */
public class SouGouAdHolder extends AdRenderParam {
}
