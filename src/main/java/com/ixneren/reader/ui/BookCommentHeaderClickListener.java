/*
 * Forwards a tap on the comment list header to the header item's callback when one is set. It
 * passes whether the list came from the reader and the trimmed text now shown in the given
 * TextView. The click is tracked either way.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentHeaderClickListener implements View.OnClickListener {

    final BookCommentListActivity.BookCommentHeaderItem headerItem;
    final TextView contentView;

    BookCommentHeaderClickListener(BookCommentListActivity.BookCommentHeaderItem headerItem, TextView contentView) {
        this.headerItem = headerItem;
        this.contentView = contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (headerItem.headerCallBack != null)
            headerItem.headerCallBack.onHeaderClick(headerItem.isFromReader, contentView.getText().toString().trim());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
