/*
 * Sets adDismissing as soon as the tail ad's dismiss animation starts, and hides the ad image (8
 * is View.GONE) when the animation ends.
 */
package com.ixneren.reader.ui;

import android.view.animation.Animation;

class TailAdFlashAnimListener implements Animation.AnimationListener {
    final TailAdFlashActivity activity;

    TailAdFlashAnimListener(TailAdFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.adDismissing = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.adImage.setVisibility(8);
    }
}
