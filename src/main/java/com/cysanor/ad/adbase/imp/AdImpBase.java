package com.cysanor.ad.adbase.imp;

/**
 * Callbacks every ad load listener gets from a presenter. Platform listeners
 * (GroMoreRewardListener, VivoCloseListener, ...) add their own on top.
 */
public interface AdImpBase {
    void onAdLoaded(Object... args);

    void onAdShow(Object... args);

    void onAdClick(Object... args);

    void onAdError(String code, String message);

    /** A template (express) ad finished rendering; ad is the SDK's ad object. */
    void onAdRendered(Object ad);
}
