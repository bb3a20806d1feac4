package ad.tt;

import com.ixneren.ads.bean.AdvertData;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Pangle (TT) feed presenter needs to load one ad into the splash slot; postId,
 * advertData and bid are the splash code's names for placementId, advData and isBid.
 */
public class TtFeedAdSdk extends AdRenderParam {
    private int requestType;
    private String slotId;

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

    /** The app's slot id (GG-1) the ad is for. */
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
