package com.ixneren.reader.index.entity;

import com.ixneren.ads.bean.AdvertData;

/** A feed ad row of a store list: the ad of one slot (source). */
public class BoardAdInfo {

    private final String source;
    private final AdvertData advertData;

    public BoardAdInfo(String source, AdvertData advertData) {
        this.source = source;
        this.advertData = advertData;
    }

    public String getSource() {
        return source;
    }

    public AdvertData getAdvertData() {
        return advertData;
    }
}
