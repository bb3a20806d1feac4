/*
 * Shows the urge-book tips dialog from the book detail header by handing a new UrgeBookTipsDialog
 * to an XPopup builder, both made with the header's context, then reports the click to Sensors
 * analytics.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.ui.dialog.UrgeBookTipsDialog;
import com.cysanor.library.dialog.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class UrgeBookClickListener implements View.OnClickListener {
    final BookDetailActivity.BookDetailHeader header;

    UrgeBookClickListener(BookDetailActivity.BookDetailHeader header) {
        this.header = header;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fresh dialog is built on every click; none is kept on the header.
        UrgeBookTipsDialog dialog1 = new UrgeBookTipsDialog(header.getContext());
        XPopup.Builder builder = new XPopup.Builder(header.getContext());
        builder.b(false)
                .a(dialog1)
                .z();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
