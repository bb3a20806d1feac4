package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kernel.dispatch.base.common.ActionDispatcher;

class RankingClickListener implements View.OnClickListener {
    final BookDetailActivity.BookDetailHeader header;
    final String[] rankParams;

    RankingClickListener(BookDetailActivity.BookDetailHeader header, String[] rankParams) {
        this.header = header;
        this.rankParams = rankParams;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // rankParams needs at least two entries, joined as they are: {"x","y"} gives
        // currentBookRankType=x&rankClassifyType=y, followed by a fixed from value.
        ActionDispatcher.dispatch(header.getContext(), "client://ranking?currentBookRankType=" + rankParams[0] + "&rankClassifyType=" + rankParams[1] + "&from=详情页");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
