package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/** Title bar of SecondContainerActivity: the back button closes the page. */
class TitleBarClickListener extends TitleBarView.TitleBarListener {
    final SecondContainerActivity activity;

    TitleBarClickListener(SecondContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(int index) {
    }
}
