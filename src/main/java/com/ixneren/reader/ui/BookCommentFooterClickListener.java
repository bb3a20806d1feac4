/*
 * Click handler for a footer item on the comment detail page. A tap only reports the clicked view
 * to the Sensors analytics auto-track helper and changes no screen state.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentFooterClickListener implements View.OnClickListener {
    final BookCommentDetailActivity.BookCommentFooterItem item;

    BookCommentFooterClickListener(BookCommentDetailActivity.BookCommentFooterItem bookCommentFooterItem) {
        this.item = bookCommentFooterItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
