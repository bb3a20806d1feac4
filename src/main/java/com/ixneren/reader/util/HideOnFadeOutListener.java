/*
 * Hides the view with GONE when a fade targeting exactly alpha 0 ends. Fades toward any other
 * alpha leave the view's visibility unchanged.
 */
package com.ixneren.reader.util;

import android.view.View;
import android.view.animation.Animation;

class HideOnFadeOutListener implements Animation.AnimationListener {

    /**
     * Creates a new HideOnFadeOutListener instance.
     */
    HideOnFadeOutListener(final ReaderPanel panel, float targetAlpha, View view) {
        this.panel = panel;
        this.targetAlpha = targetAlpha;
        this.view = view;
    }

    final ReaderPanel panel;
    final float targetAlpha;
    final View view;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (targetAlpha == 0.0F) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Repeat and start events need no action.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
