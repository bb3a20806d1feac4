package com.ixneren.ads.listener;

import com.ixneren.ads.bean.AdvertData;

/**
 * What the host of an ad slot hears from the ad helpers: the slot's ad is there, no ad could be
 * shown, or the user acted on the ad (click or close button).
 */
public interface AdActionCallback {

    void onAdLoaded(AdvertData data);

    void error();

    void onAdAction();
}
