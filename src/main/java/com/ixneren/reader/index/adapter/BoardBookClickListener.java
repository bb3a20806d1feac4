package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A book of a two-line board list: opens its detail page, with the list's page name as the source.
 */
class BoardBookClickListener implements View.OnClickListener {
    final TwoLinesBookAdapter adapter;
    final BoardBookInfo info;

    BoardBookClickListener(TwoLinesBookAdapter adapter, BoardBookInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BookDetailLauncher.launch(adapter.mContext, info, adapter.pageName);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
