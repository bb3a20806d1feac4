/*
 * Search click handler for CompetitiveAllFragment. It tracks the click under a fixed page tag and
 * opens SearchActivity with the host's strTitle.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.util.EventTracker;

class CompetitiveSearchClickListener implements View.OnClickListener {
    final CompetitiveAllFragment host;

    CompetitiveSearchClickListener(CompetitiveAllFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().trackSearchClick("boutique_page");
        host.getActivity().startActivity(SearchActivity.newIntent(host.getContext(), host.strTitle));
    }
}
