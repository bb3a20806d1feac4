package com.ixneren.ads.listener;

/**
 * What the page hosting an ad view hears: the ad was shown or closed; isContinue tells whether the
 * view may load again when its window regains focus.
 */
public interface AdDisplayListener {

    boolean isContinue();

    void onShow();

    void onClosed();
}
