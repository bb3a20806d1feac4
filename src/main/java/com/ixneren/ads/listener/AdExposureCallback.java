package com.ixneren.ads.listener;

import com.ixneren.ads.bean.AdvertData;

/**
 * Told by an ad view when its ad was exposed (shown to the reader).
 */
public interface AdExposureCallback {

    void adShow(AdvertData data);
}
