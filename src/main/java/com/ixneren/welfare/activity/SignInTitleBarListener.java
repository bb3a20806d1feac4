package com.ixneren.welfare.activity;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * Back arrow of the sign-in detail screen: closes it.
 */
class SignInTitleBarListener extends TitleBarView.TitleBarListener {
    private final SignInDetailActivity activity;

    SignInTitleBarListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
