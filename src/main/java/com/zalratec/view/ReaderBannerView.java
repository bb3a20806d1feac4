package com.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import adsdk.framework.core.request.AdRequestBean;

/**
 * The reader's bottom banner container (slot GG-30): knows the reader's night mode and the load
 * sequence of its current round, and turns an aggregated slot's children into a bidding group.
 */
public class ReaderBannerView extends RelativeLayout {

    private String loadSeqFirstSdkID;
    private int loadSeqNumber;

    public ReaderBannerView(Context context) {
        super(context);
    }

    public ReaderBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** SDK of the first ad loaded in this round. */
    public String getLoadSeqFirstSdkID() {
        return loadSeqFirstSdkID;
    }

    /** Number of the current load in this round. */
    public int getLoadSeqNumber() {
        return loadSeqNumber;
    }

    public boolean isNightMode() {
        return ThemeManager.getInstance().isNightMode();
    }

    /**
     * One bidder per child ad of an aggregated slot, keyed as the group key (slot + "_child" +
     * SDK); starts a new load round of which this group's SDK is the first.
     */
    public ArrayList<AdRequestBean> buildAdRequestList(List<AdvertData> children, String groupKey, String sdkId) {
        loadSeqFirstSdkID = sdkId;
        loadSeqNumber++;
        ArrayList<AdRequestBean> requests = new ArrayList<>();
        if (children != null) {
            for (AdvertData child : children) {
                AdRequestBean bean = new AdRequestBean();
                bean.setSdkId(child.getSdkId());
                bean.setPrice(child.getPrice());
                bean.setIsBid(child.getIsBid());
                bean.setAdvData(child);
                requests.add(bean);
            }
        }
        return requests;
    }
}
