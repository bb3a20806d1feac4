package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.util.AppPrefs;

/**
 * Tapping the guide page ends the guide: it is marked as seen and the reading-preference screen
 * follows.
 */
class GuidePageClickListener implements View.OnClickListener {
    final FirstGuideActivity activity;

    GuidePageClickListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.getInstance().setBooleanObject(FlashActivity.PREF_GUIDE_SHOWN, true);
        activity.startActivity(new Intent(activity, UserHobbyActivity.class));
        activity.finish();
    }
}
