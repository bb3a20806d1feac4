/*
 * Swipe-to-refresh handler for the topic square list that reloads through the fragment's lazy-load
 * entry. Only when indexPre is 1, it also fades the start-PK view to full opacity over 200 ms
 * after a 200 ms delay. CompetitiveStartPkShowListener is notified of that animation.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.LinearInterpolator;

class TopicSquareRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TopicSquareListFragment fragment;

    TopicSquareRefreshListener(TopicSquareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onLazyLoadData();
        if (fragment.indexPre == 1) {
            ViewCompat.animate(fragment.tvStartPk)
                    .alpha(1.0f)
                    .setDuration(200)
                    .setStartDelay(200)
                    .setListener(new CompetitiveStartPkShowListener(this))
                    .setInterpolator(new LinearInterpolator()).start();
        }
    }
}
