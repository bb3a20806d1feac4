package com.comm.advert.bridge;

import com.comm.advert.entity.tt.TTAdEntity;
import com.comm.advert.entity.tt.TTFeedsAdEntity;
import com.comm.advert.model.request.AdRequestEntity;
import com.cysanor.ad.adbase.imp.AdImpBase;

/**
 * Bridge to the Pangle (TT) native/splash ad module. The module is created by class name at start-up
 * (AdSdkInitializer.registerAdManagers) and kept in GlobalApp under that name.
 */
public interface TTAdManagerBridge {

    void loadAd(TTAdEntity entity, AdImpBase listener);

    void loadFeedsAd(TTFeedsAdEntity entity, AdImpBase listener);

    /** Drops the ads loaded for the slot advId. */
    void destroy(String advId);

    /** Loads and shows a splash ad into the entity's containers. */
    void loadSplashAd(AdRequestEntity entity, AdImpBase listener);

    /** Drops the splash loaded for the slot posId. */
    void release(String posId);

    /** Stops the video ad playing in the slot placeId. */
    void stop(String placeId);

    /** True while one of the module's video ads plays. */
    boolean isPlaying();
}
