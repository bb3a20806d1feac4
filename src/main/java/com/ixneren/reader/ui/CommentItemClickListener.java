/*
 * When its item has a commnetClick callback, forwards the row click to it, then reports the click
 * to the Sensors SDK whether or not a callback was set.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentItemClickListener implements View.OnClickListener {
    final BookDetailActivity.CommentAdapterListItem item;

    CommentItemClickListener(BookDetailActivity.CommentAdapterListItem item) {
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (item.commnetClick != null) {
            item.commnetClick.onCommentClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
