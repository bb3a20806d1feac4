package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A running VIP offer group: a title, a subtitle, the range it is shown in and its items.
 */
public class VipActivityGroupInfo implements Serializable {

    private String title;
    private String subTitle;
    private int rangeType;
    private List<VipActivityInfo> items;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getRangeType() {
        return rangeType;
    }

    public List<VipActivityInfo> getItems() {
        return items;
    }
}
