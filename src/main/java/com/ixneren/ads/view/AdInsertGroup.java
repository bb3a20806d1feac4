package com.ixneren.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixneren.ads.bean.AdvertData;

/**
 * The reader's frame around an insert ad: it keeps the ad of the slot now shown and is visible
 * only while the slot has one.
 */
public class AdInsertGroup extends FrameLayout {

    private AdvertData data;

    public AdInsertGroup(Context context) {
        super(context);
    }

    public AdInsertGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(AdvertData data) {
        this.data = data;
        setVisibility(data != null && data.isVisiable() ? VISIBLE : GONE);
    }
}
