package com.ixneren.reader.integral;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * Title bar of a record detail: back closes the screen.
 */
class DetailTitleBarListener extends TitleBarView.TitleBarListener {

    final IntegralChangeDetailActivity activity;

    DetailTitleBarListener(IntegralChangeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
