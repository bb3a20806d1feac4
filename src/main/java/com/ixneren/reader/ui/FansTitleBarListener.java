/*
 * Handles the fans ranking's title bar: the left button closes the activity, and a right button
 * opens the fans rule page on the main H5 address.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.network.UrlManager;

/** The fans ranking's title bar: back closes it, "说明" opens the page about fan values. */
class FansTitleBarListener extends TitleBarView.TitleBarListener {
    final FansActivity activity;

    FansTitleBarListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(int index) {
        // The index is not checked, so every right button opens this page.
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getmMainH5Url() + "/fansRule");
        activity.startActivity(intent);
    }
}
