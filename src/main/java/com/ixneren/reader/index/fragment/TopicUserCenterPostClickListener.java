/*
 * Opens the user's post screen when the bound view in the topic user center is tapped. The screen
 * is started through the fragment itself, and the click is then reported to the auto-track helper.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.TopicUserPostActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopicUserCenterPostClickListener implements View.OnClickListener {
    final TopicUserCenterListFragment fragment;

    TopicUserCenterPostClickListener(TopicUserCenterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TopicUserPostActivity.class);
        fragment.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
