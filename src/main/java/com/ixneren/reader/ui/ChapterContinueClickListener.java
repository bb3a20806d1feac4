/*
 * Click handler that asks the first-chapter adapter's continue-read callback to go on reading,
 * passing the isSecondRead flag fixed at construction. With no callback set, only the analytics
 * report happens.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChapterContinueClickListener implements View.OnClickListener {
    final boolean isSecondRead;
    final BookDetailActivity.FistChapterItemAdapter adapter;

    ChapterContinueClickListener(BookDetailActivity.FistChapterItemAdapter adapter, boolean isSecondRead) {
        this.adapter = adapter;
        this.isSecondRead = isSecondRead;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (this.adapter.clickContinueRead != null) {
            this.adapter.clickContinueRead.onContinueRead(this.isSecondRead);
        }
        // Reported on every tap, whether or not the callback ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
