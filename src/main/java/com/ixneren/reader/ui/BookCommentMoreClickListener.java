package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** A tap on the footer of all of a user's comments loads the next page (when there may be one). */
class BookCommentMoreClickListener implements View.OnClickListener {
    final UserCenterMoreActivity.BookCommentMoreItem item;

    BookCommentMoreClickListener(UserCenterMoreActivity.BookCommentMoreItem item) {
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (item.getContext() instanceof UserCenterMoreActivity) {
            UserCenterMoreActivity activity = (UserCenterMoreActivity) item.getContext();
            if (activity.canLoadMore) {
                activity.loadMoreData(activity.indexCount * activity.mPageSize);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
