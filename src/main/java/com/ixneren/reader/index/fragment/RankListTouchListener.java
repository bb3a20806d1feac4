/*
 * Sets the fragment's isRecyclerScroll flag on every touch-down on the rank list, so tab syncing
 * runs only for scrolls the user starts. Returning false leaves the touch for the list to handle.
 */
package com.ixneren.reader.index.fragment;

import android.view.MotionEvent;
import android.view.View;

class RankListTouchListener implements View.OnTouchListener {
    final BookStackRankChildFragment fragment;

    RankListTouchListener(BookStackRankChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.isRecyclerScroll = true;
        }
        return false;
    }
}
