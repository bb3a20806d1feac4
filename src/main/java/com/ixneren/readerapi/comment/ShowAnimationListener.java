/*
 * Listens to the publish panel's background animation; only its end does anything, where the
 * background's alpha is set to full.
 */
package com.ixneren.readerapi.comment;

import android.view.animation.Animation;

/** Once the publish panel's background has faded in, the background stays visible. */
class ShowAnimationListener implements Animation.AnimationListener {
    final BookCommentPublishActivity activity;

    ShowAnimationListener(BookCommentPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting alpha 1 leaves the background opaque after the animation has finished.
        activity.backgroundView.setAlpha(1f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
