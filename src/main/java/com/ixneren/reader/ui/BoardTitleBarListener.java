/*
 * Sets up the board screen's title bar so the left button acts like the system back key and every
 * right button does nothing.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BoardTitleBarListener extends TitleBarView.TitleBarListener {
    final BoardActivity activity;

    BoardTitleBarListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int index) {
    }

    @Override
    public void onLeftClick() {
        this.activity.onBackPressed();
    }
}
