package com.comm.advert.entity.tt;

/**
 * Request of one Pangle (TT) feed ad; in the reader's banner it also carries the round's first
 * SDK code id and the load number.
 */
public class TTFeedsAdEntity extends TTAdEntity {
    private String firstSdkPlacementId;
    private int loadSeqNumber;

    public void setFirstSdkPlacementId(String firstSdkPlacementId) {
        this.firstSdkPlacementId = firstSdkPlacementId;
    }

    public void setLoadSeqNumber(int loadSeqNumber) {
        this.loadSeqNumber = loadSeqNumber;
    }
}
