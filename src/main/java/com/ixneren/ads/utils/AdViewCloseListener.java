/*
 * Close handler for an ad shown by AdViewManager. It empties and hides the ad container, hides the
 * given image, and notifies the manager's close listener if one is set. The click is then recorded
 * for auto-tracking.
 */
package com.ixneren.ads.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdViewCloseListener implements View.OnClickListener {
    /**
     * 外部类
     */
    final AdViewManager owner;
    /**
     * 广告数据
     */
    final Object adData;
    /**
     * 广告容器
     */
    final RelativeLayout container;
    /**
     * 需要隐藏的图片
     */
    final ImageView imageView;

    AdViewCloseListener(AdViewManager owner, Object adData, RelativeLayout container, ImageView
            imageView) {
        this.owner = owner;
        this.adData = adData;
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (this.adData != null) {

        }
        // Views are removed before hiding, so the container holds no stale ad.
        this.container.removeAllViews();
        // Both the image and the container go to GONE, so they take no layout space after closing.
        this.imageView.setVisibility(View.GONE);
        this.container.setVisibility(View.GONE);
        // closeListener is read from the owner on each click, so a listener set after construction
        // is still called.
        if (this.owner.closeListener != null) {
            this.owner.closeListener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
