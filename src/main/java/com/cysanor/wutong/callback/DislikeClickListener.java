/*
 * Handles clicks on a banner's dislike control. It shows the GMAdDislike dialog, attaches a
 * DislikeCallback and reports the view click to Sensors Data auto-tracking.
 */
package com.cysanor.wutong.callback;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DislikeClickListener implements View.OnClickListener {
    final BannerAdHolder owner;
    final GMAdDislike dislike;

    DislikeClickListener(BannerAdHolder holder, GMAdDislike dislike) {
        this.owner = holder;
        this.dislike = dislike;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        /*显示负反馈弹窗或者不喜欢弹窗（自包含UI）*/
        this.dislike.showDislikeDialog();
        // A fresh callback is set on every click, after the dialog is already shown.
        this.dislike.setDislikeCallback(new DislikeCallback(this));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
