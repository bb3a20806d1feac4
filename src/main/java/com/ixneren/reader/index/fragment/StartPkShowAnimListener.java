/*
 * Listener for the tvStartPk fade-in started by TopicSquareScrollListener when scrolling stops.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class StartPkShowAnimListener implements ViewPropertyAnimatorListener {
    final TopicSquareScrollListener parent;

    StartPkShowAnimListener(TopicSquareScrollListener listener) {
        parent = listener;
    }

    @Override
    public void onAnimationStart(View view) {
        // Setting VISIBLE here lets the rising alpha show, and it makes the next drag's VISIBLE
        // check true again.
        parent.host.tvStartPk.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {

    }

    @Override
    public void onAnimationCancel(View view) {

    }
}
