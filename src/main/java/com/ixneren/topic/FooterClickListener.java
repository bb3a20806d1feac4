/*
 * Click handler for the reply-detail footer row: it keeps the footer item it was built with, and a
 * click does nothing except pass the clicked view to the analytics auto-track helper.
 */
package com.ixneren.topic;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FooterClickListener implements View.OnClickListener {
    final TopicReplyDetailActivity.CommentFooterItem footer;

    FooterClickListener(TopicReplyDetailActivity.CommentFooterItem commentFooterItem) {
        this.footer = commentFooterItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
