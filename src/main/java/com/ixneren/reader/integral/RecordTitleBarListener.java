package com.ixneren.reader.integral;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * Title bar of the earnings records: back closes the screen.
 */
class RecordTitleBarListener extends TitleBarView.TitleBarListener {

    final IntegralRecordActivity activity;

    RecordTitleBarListener(IntegralRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
