/*
 * Click handler for a single TopicTitleAdapter tab that moves the host's mViewPager to the
 * position fixed when the listener was built.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

class TopicTabClickListener implements View.OnClickListener {
    final TopicTitleAdapter adapter;
    final int position;

    TopicTabClickListener(TopicTitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.host.mViewPager.setCurrentItem(position);
    }
}
