package com.ixneren.reader.ui;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The book card of the reader's share sheet: a tap opens the shared book's detail page (nothing
 * happens without a book id).
 */
class ShareBookClickListener implements View.OnClickListener {
    final SocialReadShareActivity activity;
    final String bookId;

    ShareBookClickListener(SocialReadShareActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!TextUtils.isEmpty(bookId)) {
            BookDetailLauncher.openBookDetail(activity, bookId, "share");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
