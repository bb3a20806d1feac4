/*
 * Fades the fragment's status view in as the scroll view moves. Alpha rises linearly from 0 at the
 * top to 1 at scrollThreshold and stays at 1 beyond it.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.NestedScrollView;

class MyCenterScrollListener implements NestedScrollView.OnScrollChangeListener {
    final MyCenterFragment fragment;
    final int scrollThreshold;

    MyCenterScrollListener(MyCenterFragment fragment, int threshold) {
        this.fragment = fragment;
        scrollThreshold = threshold;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        if (scrollY >= 0 && scrollY < scrollThreshold) {
            // fade the status view in while scrolling below the threshold
            float scale = (float) scrollY / scrollThreshold;
            // For example, a threshold of 200 and scrollY of 50 give alpha 0.25; a negative
            // scrollY leaves alpha unchanged.
            fragment.statusView.setAlpha(scale);
        } else if (scrollY >= scrollThreshold) {
            fragment.statusView.setAlpha(1.0f);
        }
    }
}
