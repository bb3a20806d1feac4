package com.comm.advert.model.request;

import adsdk.framework.core.param.AdRenderParam;

/**
 * Request of one Pangle (TT) splash ad through the TT bridge; postId is the code id.
 */
public class AdRequestEntity extends AdRenderParam {
    private long showTime;

    public void setPostId(String postId) {
        setPlacementId(postId);
    }

    /** Seconds the splash stays. */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
