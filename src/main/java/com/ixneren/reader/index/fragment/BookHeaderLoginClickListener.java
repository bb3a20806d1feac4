/*
 * Handles a tap on the login control of a recommendation header item by recording it in two
 * analytics channels and then passing the view to the Sensors Data auto-tracker; nothing in this
 * listener opens a screen.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.helper.ClickEventLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookHeaderLoginClickListener implements View.OnClickListener {
    final NewRecommendFragment.BookHeaderItem headerItem;

    BookHeaderLoginClickListener(NewRecommendFragment.BookHeaderItem headerItem) {
        this.headerItem = headerItem;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both tracking calls read from the same header item, and pageName supplies the page label
        // for the button event.
        ClickEventLogger.log(this.headerItem.getContext(), "精品页-推荐", " ", " ", "", "login", "change");
        EventTracker.getInstance().trackButtonClick("boutique_button_click", "登录", this.headerItem.pageName, "", "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
