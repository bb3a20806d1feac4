package com.ixneren.reader.ui;

import android.view.View;

/**
 * A tab of the table of contents: its tag is the page it shows.
 */
class TabClickListener implements View.OnClickListener {
    final ChapterContentActivity activity;

    TabClickListener(ChapterContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem((Integer) v.getTag());
    }
}
