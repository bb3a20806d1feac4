/*
 * Runnable that shows the given count on the fragment's badge view. The badge is hidden (GONE)
 * when the count is zero and visible otherwise.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

class MyCenterBadgeUpdateTask implements Runnable {
    final MyCenterFragment fragment;
    final int count;

    MyCenterBadgeUpdateTask(MyCenterFragment myCenterFragment, int i) {
        this.fragment = myCenterFragment;
        this.count = i;
    }

    @Override
    public void run() {
        this.fragment.badgeView.setVisibility((this.count == 0) ? View.GONE : View.VISIBLE);
        this.fragment.badgeView.setBadgeCount(this.count);
    }
}
