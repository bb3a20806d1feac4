package com.comm.advert.entity.tt;

import adsdk.framework.core.param.AdRenderParam;

/**
 * Request of one Pangle (TT) native ad through the TT bridge.
 */
public class TTAdEntity extends AdRenderParam {
}
