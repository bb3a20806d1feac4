/*
 * Answers a tap on the edit control of the topic post result page with a toast only, so editing
 * never opens; the click is still reported to analytics.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.ui.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopicPostResultEditListener implements View.OnClickListener {
    final TopicPostResultActivity activity;

    TopicPostResultEditListener(TopicPostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ToastUtil.showToast2("话题审核中，不可点击修改");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
