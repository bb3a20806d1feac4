package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Go to the shop" on the my-points page's overlay: closes the overlay and opens the points shop
 * (the page beside my-points on the same site), marked as opened from the points shop entry.
 */
class ScoreShopClickListener implements View.OnClickListener {

    final StartNewWebActivity activity;

    ScoreShopClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ViewGroup container = activity.findViewById(R.id.full_screen_container);
        container.removeAllViews();
        container.setVisibility(View.GONE);
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", activity.url.replace("cx/userscore/myscore", "cx/intShop/duibashop"));
        intent.putExtra("from", "cx/intShop/duibashop");
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
