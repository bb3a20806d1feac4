/*
 * Opens the detail page of the tapped recommended book, passing its id string and a fixed source
 * label, then records the click for analytics.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookItemClickListener implements View.OnClickListener {

    final BoardBookInfo info;
    final NewRecommendFragment.BookListItem item;

    BookItemClickListener(
      NewRecommendFragment.BookListItem item,
      BoardBookInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The owning list item supplies only the Context for the launch; the id comes from info.
        BookDetailLauncher.open(item.getContext(), info.getBookId(), "精品页-推荐");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
