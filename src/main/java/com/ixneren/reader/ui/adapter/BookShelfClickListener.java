/*
 * Handles a tap on a book's add-to-shelf button in ReturnUserBookAdapter. It first switches the
 * button to a disabled "已在书架" look, then asks the adapter to add the book, and finally reports the
 * click to the analytics auto-track helper.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;
import android.widget.Button;

import com.ixneren.reader.index.entity.BookInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookShelfClickListener implements View.OnClickListener {
    final ReturnUserBookAdapter adapter;
    final Button button;
    final BookInfo info;

    BookShelfClickListener(ReturnUserBookAdapter adapter, Button button, BookInfo info) {
        this.adapter = adapter;
        this.button = button;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Disabling the button first means this row accepts no further taps, so the same book is
        // not added again from it.
        button.setEnabled(false);
        button.setText("已在书架");
        button.setTextColor(adapter.mContext.getResources().getColor(2131099959));
        button.setBackgroundResource(2131230921);
        adapter.addBookShelf(info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
