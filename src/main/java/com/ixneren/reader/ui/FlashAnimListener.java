/*
 * Tracks the splash ad's dismiss animation: adDismissing is set as soon as the animation starts,
 * and adImage is hidden (8 is View.GONE) once it ends.
 */
package com.ixneren.reader.ui;

import android.view.animation.Animation;

class FlashAnimListener implements Animation.AnimationListener {
    final FlashActivity activity;

    FlashAnimListener(FlashActivity activity) {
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
