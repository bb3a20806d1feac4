package com.ixneren.reader.ui;

import android.animation.Animator;
import android.text.TextUtils;

/**
 * Runs when the enter animation of the hobby screen ends: from "MYCENTER" the screen just
 * closes, at a cold start the main shell follows.
 */
class UserHobbyEnterListener extends UserHobbyActivity.AnimatorCallbackAdapter {
    final UserHobbyActivity activity;

    UserHobbyEnterListener(UserHobbyActivity userHobbyActivity) {
        userHobbyActivity.super();
        this.activity = userHobbyActivity;
    }

    @Override
    public void endAnim(Animator animation) {
        if (!TextUtils.isEmpty(activity.from) && activity.from.equals("MYCENTER")) {
            activity.finish();
        } else {
            activity.startMainActivity();
        }
    }
}
