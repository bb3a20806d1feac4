/*
 * Runs a book-stack entry's action string through ActionDispatcher on tap, using the holder's
 * adapter context, and reports the click.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.index.entity.BookStacksInfo;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import kernel.dispatch.base.common.ActionDispatcher;

class StackClickListener2 implements View.OnClickListener {

    final BookStacksInfo info;
    final BookStacksAdapter.ClassifyViewHolder holder;

    StackClickListener2(BookStacksAdapter.ClassifyViewHolder holder, BookStacksInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ActionDispatcher.dispatch(holder.adapter.mContext, info.getAction());
        // The action is dispatched even when it is empty, but the event with the entry id is sent
        // only for a non-empty action. The id is turned into a string by concatenation with "".
        if (!TextUtils.isEmpty(info.getAction())) {
            EventTracker.getInstance().track(info.getId() + "", "2027", "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
