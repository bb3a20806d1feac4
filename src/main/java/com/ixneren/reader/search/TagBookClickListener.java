/*
 * Hands a label-block book click to the search adapter's listener, with the book as payload.
 */
package com.ixneren.reader.search;

import android.view.View;

/** A book of the label block. */
class TagBookClickListener implements View.OnClickListener {
    private final SearchAdapter.TagBookViewHolder holder;
    private final SearchTagInfo.ListBean book;
    TagBookClickListener(SearchAdapter.TagBookViewHolder holder, SearchTagInfo.ListBean book) {
        this.holder = holder;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens if the row is off its list, or no listener is set.
        SearchHolders.click(holder, book, SearchAdapter.ClickItemType.RESULT_LABELS);
    }
}
