package ad.tt;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the Pangle (TT) express presenters need to load and draw one ad.
 */
public class TtExpressAdHolder extends AdRenderParam {

    private int loadSequence;
    private String firstCodeId;
    private boolean slice;

    /** Place of this load in the reader's insert sequence. */
    public void setLoadSequence(int loadSequence) {
        this.loadSequence = loadSequence;
    }

    /** Code id of the first ad loaded in that sequence. */
    public void setFirstCodeId(String firstCodeId) {
        this.firstCodeId = firstCodeId;
    }

    /** Whether the ad is drawn in slices (sdkId with "SLICE"). */
    public void setSlice(boolean slice) {
        this.slice = slice;
    }
}
