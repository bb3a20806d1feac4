/*
 * Starts a fresh search from page 1 with the text last stored by SearchTextListener, turning off
 * the search button and showing loading first.
 */
package com.ixneren.topic;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SearchClickListener implements View.OnClickListener {
    private final TopicAddBookActivity activity;

    SearchClickListener(TopicAddBookActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.pageNo = 1;
        activity.mTitleInputView.setSearchEnabled(false);
        activity.showLoading();
        activity.doSeach(activity.serachContet);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
