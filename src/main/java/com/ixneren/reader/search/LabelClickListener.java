package com.ixneren.reader.search;

import android.view.View;

/** "换一换" beside the label block: asks for other books of the shown labels. */
class LabelClickListener implements View.OnClickListener {
    private final SearchAdapter.TitleViewHolder holder;

    LabelClickListener(SearchAdapter.TitleViewHolder holder) {
        this.holder = holder;

    }

    @Override
    public void onClick(View view) {
        SearchAdapter adapter = SearchHolders.adapterOf(holder);
        if (adapter != null) {
            SearchHolders.click(holder, adapter.labTags, SearchAdapter.ClickItemType.TAG_CHANGE);
        }
    }
}
