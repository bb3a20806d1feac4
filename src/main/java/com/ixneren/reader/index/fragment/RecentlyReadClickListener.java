/*
 * Opens the recently-read screen from a header item of the recommended page, passing the page
 * label as the from extra. It then records two events: a read-record button click, and a page
 * button click that carries the item's page name. Finally it reports the view click to the
 * analytics helper.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.RecentlyReadActivity;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RecentlyReadClickListener implements View.OnClickListener {
    final NewRecommendFragment.BookHeaderItem item;

    RecentlyReadClickListener(NewRecommendFragment.BookHeaderItem item) {
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(item.getContext(), RecentlyReadActivity.class);
        intent.putExtra("from", "精品页-推荐");
        item.getContext().startActivity(intent);
        EventTracker.getInstance().trackButtonClick("read_record_click", "精品页-推荐", "阅读记录");
        // The page name comes from the header item, so the same listener reports whichever page
        // hosts the header.
        EventTracker.getInstance().trackPageButtonClick("boutique_button_click", "更多记录", item.pageName, "", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
