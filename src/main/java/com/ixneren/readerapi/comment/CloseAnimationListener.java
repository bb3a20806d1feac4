/*
 * Ends a closing animation on BookCommentPublishActivity by hiding its background and panel views.
 * It then sets the a_none resource as both the enter and the exit transition.
 */
package com.ixneren.readerapi.comment;

import android.view.View;
import android.view.animation.Animation;

import com.ixneren.reader.R;

class CloseAnimationListener implements Animation.AnimationListener {

    final BookCommentPublishActivity activity;

    CloseAnimationListener(BookCommentPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.backgroundView.setVisibility(View.GONE);
        activity.panelView.setVisibility(View.GONE);
        activity.overridePendingTransition(R.anim.a_none, R.anim.a_none);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
