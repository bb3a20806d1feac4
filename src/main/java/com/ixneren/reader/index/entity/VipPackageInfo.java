package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One VIP package on sale. Prices are in hundredths of a yuan. When whetherLabelPrice is 1 the
 * label price is the one charged and shown, otherwise the effective price. vipType 1 is paid with
 * Alipay only.
 */
public class VipPackageInfo implements Serializable {

    private int id;
    private String vipName;
    private String vipDesc;
    private int vipType;
    private int initialPrice;
    private int effectivePrice;
    private int labelPrice;
    private int whetherLabelPrice;
    private int saveMoney;
    private int whetherShowLabel;
    private String labelDescribe;

    public int getId() {
        return id;
    }

    public String getVipName() {
        return vipName;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public int getVipType() {
        return vipType;
    }

    public int getInitialPrice() {
        return initialPrice;
    }

    public int getEffectivePrice() {
        return effectivePrice;
    }

    public int getLabelPrice() {
        return labelPrice;
    }

    public int getWhetherLabelPrice() {
        return whetherLabelPrice;
    }

    public int getSaveMoney() {
        return saveMoney;
    }

    public int getWhetherShowLabel() {
        return whetherShowLabel;
    }

    public String getLabelDescribe() {
        return labelDescribe;
    }
}
