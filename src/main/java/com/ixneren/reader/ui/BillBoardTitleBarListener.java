package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/** Title bar of the overall billboard list: the back button closes it. */
class BillBoardTitleBarListener extends TitleBarView.TitleBarListener {
    final BillBoardAllActivity activity;

    BillBoardTitleBarListener(BillBoardAllActivity activity) {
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
