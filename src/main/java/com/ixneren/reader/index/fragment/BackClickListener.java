package com.ixneren.reader.index.fragment;

import android.view.View;

/** The back button of the book stacks opened as a second page: closes that page. */
class BackClickListener implements View.OnClickListener {
    final BookStackFragment fragment;

    BackClickListener(BookStackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
