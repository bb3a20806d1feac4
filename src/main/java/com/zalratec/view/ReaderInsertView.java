package com.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.framework.core.request.AdRequestBean;
import adsdk.framework.core.request.AdRequestManager;

/**
 * Slot of an insert ad between two pages of the reader. The insert helper asks it for the order in
 * which the slot's ads load and for the bidders of an aggregated (JH_YUN) ad.
 */
public class ReaderInsertView extends RelativeLayout {

    private final Map<String, Integer> loadSequences = new HashMap<>();
    private String loadSeqFirstSdkId = "";

    public ReaderInsertView(Context context) {
        super(context);
    }

    public ReaderInsertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Number of this load among the loads of the slot advRealId in this view (1, 2, ...). */
    public int getLoadSequence(String advRealId) {
        Integer sequence = loadSequences.get(advRealId);
        int next = sequence == null ? 1 : sequence + 1;
        loadSequences.put(advRealId, next);
        return next;
    }

    /** SDK of the first bidder of the last aggregated ad ("" before any). */
    public String getLoadSeqFirstSdkID() {
        return loadSeqFirstSdkId;
    }

    /**
     * The children of an aggregated ad as bidders of the group key (each with its SDK, price and
     * config), also added to that group's round.
     */
    public ArrayList<AdRequestBean> buildInsertList(List<AdvertData> children, String key, String sdkId) {
        ArrayList<AdRequestBean> list = new ArrayList<>();
        if (children == null) {
            return list;
        }
        for (AdvertData child : children) {
            AdRequestBean bean = new AdRequestBean();
            bean.setSdkId(child.getSdkId());
            bean.setPrice(child.getPrice());
            bean.setIsBid(child.getIsBid());
            bean.setAdvData(child);
            AdRequestManager.get(key).addRequest(bean);
            list.add(bean);
        }
        loadSeqFirstSdkId = list.isEmpty() ? sdkId : list.get(0).getSdkId();
        return list;
    }
}
