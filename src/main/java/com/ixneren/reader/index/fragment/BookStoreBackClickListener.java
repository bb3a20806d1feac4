/*
 * Back button handler for BookStoreMainFragment that finishes its hosting activity.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

class BookStoreBackClickListener implements View.OnClickListener {
    final BookStoreMainFragment host;

    BookStoreBackClickListener(BookStoreMainFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is null once the fragment is detached, so this relies on a click arriving
        // while it is attached.
        host.getActivity().finish();
    }
}
