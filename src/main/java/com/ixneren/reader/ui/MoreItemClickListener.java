package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** A tap on the "more" row of the comment list loads the next page (when there may be one). */
class MoreItemClickListener implements View.OnClickListener {
    final BookCommentListActivity.BookDetailMoreItem item;

    MoreItemClickListener(BookCommentListActivity.BookDetailMoreItem item) {
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (item.getContext() instanceof BookCommentListActivity) {
            BookCommentListActivity activity = (BookCommentListActivity) item.getContext();
            if (activity.canLoadMore) {
                activity.loadMoreData(activity.indexCount * activity.mPageSize);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
