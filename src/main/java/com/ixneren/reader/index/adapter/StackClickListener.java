/*
 * Handles a tap on a book-stack board. It dispatches the board's action string through
 * `ActionDispatcher` with the adapter's context. It logs an event only when that action is
 * non-empty, then reports the click to `SensorsDataAutoTrackHelper`.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.index.entity.BookStacksInfo;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kernel.dispatch.base.common.ActionDispatcher;

class StackClickListener implements View.OnClickListener{
    final BookStacksAdapter.BoardViewHolder holder;
    final BookStacksInfo info;

    StackClickListener(BookStacksAdapter.BoardViewHolder holder, BookStacksInfo info) {
        this.holder = holder;
        this.info=info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatch runs whatever the action holds; only the logging below depends on it being
        // non-empty.
        ActionDispatcher.dispatch(holder.adapter.mContext,info.getAction());
        if(!TextUtils.isEmpty(info.getAction())){
            // Appending "" turns the numeric board id into the string `logEvent` expects.
            EventTracker.getInstance().logEvent(info.getId()+"","2027","");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
