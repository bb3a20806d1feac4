/*
 * Click handler for a single tab title made by CompetitiveAllNavigatorAdapter.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

class CompetitiveTabClickListener implements View.OnClickListener {
    final CompetitiveAllNavigatorAdapter adapter;
    final int position;

    CompetitiveTabClickListener(CompetitiveAllNavigatorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // It moves the fragment's viewPager to the position fixed when the listener was built.
        adapter.fragment.viewPager.setCurrentItem(position);
    }
}
