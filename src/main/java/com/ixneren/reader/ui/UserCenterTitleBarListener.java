package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/** The user page's title bar: back closes the page. */
class UserCenterTitleBarListener extends TitleBarView.TitleBarListener {
    final UserCenterActivity activity;

    UserCenterTitleBarListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
