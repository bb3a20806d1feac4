/*
 * Click handler whose only effect is reporting the tap to the Sensors analytics auto-tracker.
 */
package com.ixneren.topic;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopListHeaderClickListener implements View.OnClickListener {
    final TopListActivity.DetailMoreItem owner;

    TopListHeaderClickListener(TopListActivity.DetailMoreItem footerItem) {
        this.owner = footerItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
