/*
 * On a click of a book-end label, opens the in-app store category for that label, then records a
 * book_end event and the SensorsData auto-track click. The label item and the source string are
 * fixed when the listener is built. The book id and name are read from the activity at click time.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.index.entity.BookDetailShowLabelBean;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import kernel.dispatch.base.common.ActionDispatcher;

class BookEndLabelClickListener implements View.OnClickListener {

    BookEndLabelClickListener(BookEndActivity activity, BookDetailShowLabelBean.LabelItem item, String pAction) {
        this.activity = activity;
        this.item = item;
        this.source = pAction;
    }

    final BookEndActivity activity;
    final BookDetailShowLabelBean.LabelItem item;
    final String source;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The label id becomes flid, the source becomes pindaoId and the label name becomes
        // mBoardName. For example, id 12 with source "p1" gives flid=12 and pindaoId=p1. Values
        // are concatenated without encoding.
        ActionDispatcher.dispatch(this.activity, "client://store_child?flid="
                + this.item.getId()
                + "&mChannelType=&pindaoId="
                + (this.source)
                + "&mBoardName="
                + (this.item.getName())
                + "&mAction=tag&from=图书末页");
        // The event carries the clicked label name as button_name, together with the activity's
        // current book id and name.
        HashMap<String, String> hasMap = new HashMap<>();
        hasMap.put("button_name", this.item.getName());
        hasMap.put("book_id", this.activity.bookId);
        hasMap.put("book_name", this.activity.bookName);
        EventTracker.getInstance().trackEvent("book_end", hasMap);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
