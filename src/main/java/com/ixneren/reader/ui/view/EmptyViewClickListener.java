/*
 * Handles a tap on an EmptyView by detaching this listener, hiding the view and passing the view's
 * retry type to its retry callback when one is set, then records the click for analytics.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class EmptyViewClickListener implements View.OnClickListener {
    final EmptyView emptyView;

    EmptyViewClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        emptyView.setOnClickListener((View.OnClickListener) null);
        emptyView.setVisibility(View.GONE);
        if (emptyView.onRetryListener != null) {
            emptyView.onRetryListener.onEmptyViewClick(emptyView.retryType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
