package com.ixneren.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixneren.reader.index.entity.BoardAdInfo;

import adstandin.PlaceholderAd;

/**
 * A feed ad row of the store lists: shows the ad (the SDK stand-ins' placeholder), counts it as
 * exposed once, and tells its click listener when tapped. Its tag is its slot type.
 */
public class StoreAdView extends FrameLayout {

    /** Slot types, kept as the view's tag. */
    public static final int TYPE_AD_STORE_TOP_BAR = 1;
    public static final int TYPE_AD_STORE_FLOW_BAR = 2;

    /** Told when the ad is tapped, with the ad's id. */
    public interface OnAdClickListener {
        void onAdClick(View view, String advId);
    }

    /** Keeps which ads were already exposed. */
    public interface ExposureTracker {
        boolean isExposed(String advId);

        void markExposed(String advId);
    }

    private OnAdClickListener onAdClickListener;

    public StoreAdView(Context context) {
        this(context, null);
    }

    public StoreAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(TYPE_AD_STORE_FLOW_BAR);
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        onAdClickListener = listener;
    }

    /** Shows the ad of info; the first showing of an ad id is marked exposed. */
    public void bind(BoardAdInfo info, ExposureTracker tracker) {
        removeAllViews();
        final String advId = info.getAdvertData().getAdvId();
        PlaceholderAd.showIn(this, new Runnable() {
            @Override
            public void run() {
                if (onAdClickListener != null) {
                    onAdClickListener.onAdClick(StoreAdView.this, advId);
                }
            }
        });
        if (tracker != null && !tracker.isExposed(advId)) {
            tracker.markExposed(advId);
        }
    }
}
