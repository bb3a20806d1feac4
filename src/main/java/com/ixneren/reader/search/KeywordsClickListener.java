package com.ixneren.reader.search;

import android.view.View;

/** "换一换" beside the hot words: asks for other words (a null binding). */
class KeywordsClickListener implements View.OnClickListener {
    private final SearchAdapter.TitleViewHolder holder;

    KeywordsClickListener(SearchAdapter.TitleViewHolder holder) {
        this.holder = holder;

    }

    @Override
    public void onClick(View view) {
        SearchHolders.click(holder, null, SearchAdapter.ClickItemType.RECOMMEND_KEYWORD);
    }
}
