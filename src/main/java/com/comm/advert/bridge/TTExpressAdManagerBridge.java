package com.comm.advert.bridge;

import android.app.Activity;
import android.widget.FrameLayout;

import com.comm.advert.entity.TTExpressAdEntity;
import com.cysanor.ad.adbase.imp.AdImpBase;

/**
 * Bridge to the Pangle (TT) express (template) ad module. The module is created by class name at start-up
 * (AdSdkInitializer.registerAdManagers) and kept in GlobalApp under that name.
 */
public interface TTExpressAdManagerBridge {

    /** Loads an express ad of codeId (width x height) into container, refreshed every interval ms. */
    void loadAd(Activity activity, String codeId, int width, int height, FrameLayout container, int interval,
                TTExpressAdEntity entity, AdImpBase listener);

    void destroy();

    void clear();
}
