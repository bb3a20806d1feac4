package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * Title bar of the table of contents: back closes it.
 */
class ChapterTitleBarListener extends TitleBarView.TitleBarListener {
    final ChapterContentActivity activity;

    ChapterTitleBarListener(ChapterContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
