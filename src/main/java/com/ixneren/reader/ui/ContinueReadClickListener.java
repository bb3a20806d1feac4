/*
 * Click handler for the continue-read button under the first chapter. It hides the divider and
 * relabels the button to read "continue reading next chapter", with the reload arrow on its right.
 * It then asks the adapter's callback to continue, passing false for the second-read flag.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ContinueReadClickListener implements View.OnClickListener {
    final BookDetailActivity.FistChapterItemAdapter adapter;
    final TextView tv_continue_read;
    final View v_line;

    ContinueReadClickListener(BookDetailActivity.FistChapterItemAdapter fistChapterItemAdapter, View view, TextView textView) {
        this.adapter = fistChapterItemAdapter;
        this.v_line = view;
        this.tv_continue_read = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.v_line.setVisibility(8);
        this.tv_continue_read.setText("继续阅读下一章");
        this.tv_continue_read.setCompoundDrawablesWithIntrinsicBounds(null, null, this.adapter.getContext().getResources().getDrawable(R.mipmap.detail_reload_arrow), null);
        if (this.adapter.clickContinueRead != null) {
            this.adapter.clickContinueRead.onContinueRead(false);
            // The adapter's isClickButton flag is set only when a callback exists, so a tap with
            // no callback changes the look of the button but not the flag.
            this.adapter.isClickButton = true;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
