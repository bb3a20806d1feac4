package com.ixneren.topic;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopListHeaderClickListener implements View.OnClickListener {
    final TopListActivity.FooterItem owner;

    TopListHeaderClickListener(TopListActivity.FooterItem footerItem) {
        this.owner = footerItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
