/*
 * Carries one tag's label and its isMore flag to the layout's OnTagClickListener. In
 * SearchActivity the more tag opens the store, while any other label is searched by its name.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.index.entity.BoardHotLabelInfo;

/** One hot label (or the "更多标签" tag) of a SearchHotWordLayout. */
class HotTagClickListener implements View.OnClickListener {
    private final SearchHotWordLayout layout;
    private final BoardHotLabelInfo.LabelInfo label;
    private final boolean isMore;

    HotTagClickListener(SearchHotWordLayout layout, BoardHotLabelInfo.LabelInfo label, boolean isMore) {
        this.layout = layout;
        this.label = label;
        this.isMore = isMore;
    }

    @Override
    public void onClick(View view) {
        // With no listener set on the layout, the tap does nothing.
        if (layout.onTagClickListener != null) {
            layout.onTagClickListener.onTagClick(label, isMore);
        }
    }
}
