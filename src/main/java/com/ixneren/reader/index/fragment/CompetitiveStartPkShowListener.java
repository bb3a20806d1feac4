/*
 * Animator listener that shows tvStartPk as a show animation starts. It reaches tvStartPk through
 * the fragment of the TopicSquareRefreshListener it was given.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class CompetitiveStartPkShowListener implements ViewPropertyAnimatorListener {
    final TopicSquareRefreshListener parent;

    CompetitiveStartPkShowListener(TopicSquareRefreshListener listener) {
        parent = listener;
    }

    @Override
    public void onAnimationStart(View view) {
        // The view becomes visible at the start, so its alpha change can be seen, and the end and
        // cancel callbacks do nothing.
        parent.fragment.tvStartPk.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationEnd(View view) {

    }

    @Override
    public void onAnimationCancel(View view) {

    }
}
