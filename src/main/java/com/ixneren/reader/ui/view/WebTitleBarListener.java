package com.ixneren.reader.ui.view;

import com.ixneren.reader.ui.SocialShareActivity;
import android.content.Intent;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * Title bar of StartNewWebActivity: back goes through the page history first; the right button
 * shares the page once it has sent its share settings, and closes the screen before that.
 */
class WebTitleBarListener extends TitleBarView.TitleBarListener {

    final StartNewWebActivity activity;

    WebTitleBarListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick(int index) {
        if (!activity.isLoaded || activity.contentValues == null) {
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, SocialShareActivity.class);
        intent.putExtra("share", "h5Web");
        intent.putExtra("content_value", activity.contentValues);
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_silent);
    }
}
