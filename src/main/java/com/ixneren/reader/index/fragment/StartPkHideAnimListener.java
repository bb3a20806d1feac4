/*
 * Listener for the tvStartPk fade-out started by TopicSquareScrollListener when dragging begins.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class StartPkHideAnimListener implements ViewPropertyAnimatorListener {
    final TopicSquareScrollListener parent;

    StartPkHideAnimListener(TopicSquareScrollListener listener) {
        parent = listener;
    }

    @Override
    public void onAnimationStart(View view) {
        // GONE is set when the fade starts, not when it ends, so the scroll listener's GONE check
        // on idle is already true mid-fade.
        parent.host.tvStartPk.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
