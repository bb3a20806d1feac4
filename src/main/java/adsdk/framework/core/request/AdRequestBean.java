package adsdk.framework.core.request;

import com.ixneren.ads.bean.AdvertData;

/**
 * One bidder of an ad request group: its SDK, its price and the slot config it loads with.
 */
public class AdRequestBean {
    private String sdkId;
    private double price;
    private int isBid;
    private AdvertData advData;

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setIsBid(int isBid) {
        this.isBid = isBid;
    }

    public AdvertData getAdvData() {
        return advData;
    }

    public void setAdvData(AdvertData advData) {
        this.advData = advData;
    }
}
