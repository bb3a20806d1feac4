package com.comm.advert.entity;

import adsdk.framework.core.param.AdRenderParam;

/**
 * Slot data of one Pangle (TT) express ad; in the reader's banner it also carries the load number.
 */
public class TTExpressAdEntity extends AdRenderParam {
    private int loadSeqNumber;

    public void setLoadSeqNumber(int loadSeqNumber) {
        this.loadSeqNumber = loadSeqNumber;
    }
}
