/*
 * Hides the frame's bottom bar once its animation finishes; start and repeat events are ignored.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.view.animation.Animation;

class BottomBarAnimationListener implements Animation.AnimationListener {
    final FrameActivity activity;

    BottomBarAnimationListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the bar stops taking layout space, and only after the
        // animation has played.
        activity.mBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
