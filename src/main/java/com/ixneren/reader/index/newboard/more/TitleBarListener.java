package com.ixneren.reader.index.newboard.more;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/** The board "more" list's title bar: back closes the page. */
class TitleBarListener extends TitleBarView.TitleBarListener {
    final BoardMoreActivity activity;

    TitleBarListener(BoardMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
