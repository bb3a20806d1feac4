package com.ixneren.reader.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The book list of a ranking card: a plain vertical list that the card does not scroll. */
class ChildLayoutManager extends LinearLayoutManager {

    ChildLayoutManager(SearchRecommentChilDView view, Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
