/*
 * Opens the feedback page in StartNewWebActivity, passing the URL from UrlManager.geteedbackUrl
 * under the url extra. It then records a mine-page click on the activity and tracks the view
 * click.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class IssueFeedbackClickListener implements View.OnClickListener {
    final IssueListActivity activity;

    IssueFeedbackClickListener(IssueListActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.geteedbackUrl());
        activity.startActivity(intent);
        activity.trackMineClick("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
