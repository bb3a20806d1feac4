/*
 * When one animation on the UserHobbyActivity screen ends, starts the next one chosen by animType.
 * Type 0 animates tvBoyEnter by 200 and moves the boy group down 200, and type 1 does the same for
 * the girl side upward by 200. Type 2 fades tvEnter in from 0 to 1, and any other type does
 * nothing. The boy and girl paths report a read_prefer_click event only when the screen was opened
 * from MYCENTER.
 */
package com.ixneren.reader.ui;

import android.animation.Animator;
import android.text.TextUtils;

import com.ixneren.reader.util.EventTracker;

class UserHobbyAnimatorListener extends UserHobbyActivity.AnimatorCallbackAdapter {
    final int animType;
    final UserHobbyActivity activity;

    UserHobbyAnimatorListener(UserHobbyActivity activity, int animType) {
        // AnimatorCallbackAdapter is an inner class of UserHobbyActivity, so its constructor must
        // be called on an enclosing instance.
        activity.super();
        this.activity = activity;
        this.animType = animType;
    }

    @Override
    public void endAnim(Animator animator) {
        int type = this.animType;
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    this.activity.startAnimator(this.activity.tvEnter, "alpha", 0, 1, this.activity.mEnterListener);
                    return;
                }
                return;
            }
            activity.startEnterAnimator(activity.tvGirlEnter, -200);
            activity.startAnimator(activity.rlGirlGroup, "translationY", 0, -200, activity.mEnterListener);
            if (TextUtils.isEmpty(activity.from) || !activity.from.equals("MYCENTER")) {
                return;
            }
            EventTracker.getInstance().reportEvent("read_prefer_click", "button_name", "女生");
            return;
        }
        activity.startEnterAnimator(activity.tvBoyEnter, 200);
        activity.startAnimator(activity.rlBoyGroup, "translationY", 0, 200, activity.mEnterListener);
        if (TextUtils.isEmpty(activity.from) || !activity.from.equals("MYCENTER")) {
            return;
        }
        EventTracker.getInstance().reportEvent("read_prefer_click", "button_name", "男生");
    }
}
