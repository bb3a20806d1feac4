/*
 * Search button handler for BookStoreMainFragment. It writes a fixed channel into the host, tracks
 * the click with it and opens SearchActivity for that channel.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.util.EventTracker;

class BookStoreSearchClickListener implements View.OnClickListener {
    final BookStoreMainFragment host;

    BookStoreSearchClickListener(BookStoreMainFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The value is stored in the host's field, so any later read of channel sees it.
        host.channel = "classification_channel";
        EventTracker.getInstance().trackSearchClick(host.channel);
        host.getActivity().startActivity(SearchActivity.newIntent(host.getContext(), host.channel));
    }
}
