/*
 * Title bar handler for UserHobbyActivity: the left button finishes the activity, and right menu
 * clicks are ignored.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class UserHobbyTitleBarListener extends TitleBarView.TitleBarListener {
    final UserHobbyActivity activity;

    UserHobbyTitleBarListener(UserHobbyActivity userHobbyActivity) {
        this.activity = userHobbyActivity;
    }

    @Override
    public void onRightClick(int menuId) {
    }

    @Override
    public void onLeftClick() {
        this.activity.finish();
    }
}
