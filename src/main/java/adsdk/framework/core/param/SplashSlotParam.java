package adsdk.framework.core.param;

import com.ixneren.ads.bean.AdvertData;

/**
 * What a platform presenter needs to load one ad into the splash slot, in the splash code's names:
 * postId, advertData and bid stand for placementId, advData and isBid.
 */
public class SplashSlotParam extends AdRenderParam {
    private int requestType;

    public void setPostId(String postId) {
        setPlacementId(postId);
    }

    public void setAdvertData(AdvertData advertData) {
        setAdvData(advertData);
    }

    public void setBid(int bid) {
        setIsBid(bid);
    }

    /** 3: a waterfall load. */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
