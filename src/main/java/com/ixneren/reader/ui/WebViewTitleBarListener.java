/*
 * Title bar listener for WebViewActivity. The left button acts as back, and the right button opens
 * SocialShareActivity with the share data that WebViewShareCallback stored in extraParams. When no
 * share config has been loaded, the right button finishes the activity instead.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.view.widget.TitleBarView;

class WebViewTitleBarListener extends TitleBarView.TitleBarListener {


    WebViewTitleBarListener(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    final WebViewActivity activity;

    @Override
    public void onLeftClick() {
        this.activity.onBackPressed();
    }

    @Override
    public void onRightClick(int pLeft) {
        // Both conditions are needed: hasLoaded is set together with a fresh extraParams only when
        // the page reported isShow true.
        if (!activity.hasLoaded || activity.extraParams == null) {
            activity.finish();
            return;
        }
        ActionLogger.getInstance().log(String.valueOf(activity.adId), "5100", "1-2");
        Intent intent = new Intent(new Intent(activity,
                SocialShareActivity.class));
        intent.putExtra("share", "h5Web");
        intent.putExtra("content_value", activity.extraParams);
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_silent);
    }
}
