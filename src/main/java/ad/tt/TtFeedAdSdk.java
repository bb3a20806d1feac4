package ad.tt;

import adsdk.framework.core.param.SplashSlotParam;

/**
 * What the Pangle (TT) feed presenter needs to load one ad into the splash slot.
 */
public class TtFeedAdSdk extends SplashSlotParam {
    private String slotId;

    /** The app's slot id (GG-1) the ad is for. */
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
