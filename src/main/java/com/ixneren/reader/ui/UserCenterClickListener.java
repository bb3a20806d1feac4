/*
 * Passes a tap on the user center's "more" row to the item's moreClickListener when one is set.
 * The tap is tracked either way, so a row without a listener only records the click.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用户中心点击监听器
 */
class UserCenterClickListener implements View.OnClickListener {
    
    private final UserCenterActivity.BookDetailMoreItem host;
    
    UserCenterClickListener(UserCenterActivity.BookDetailMoreItem host) {
        this.host = host;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener is read at tap time, so a listener set after this object was built is still
        // used.
        if (host.moreClickListener != null) {
            host.moreClickListener.onMoreClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
