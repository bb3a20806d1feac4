/*
 * Passes a tapped hot word on as RECOMMEND_KEYWORD. SearchActivity searches a String or
 * RecommendWord item.
 */
package com.ixneren.reader.search;

/** A hot word chip: searches the word. */
class KeywordsCallback implements SearchHistoryLayout.Callback2 {
    private final SearchAdapter.KeywordsViewHolder holder;

    KeywordsCallback(SearchAdapter.KeywordsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(Object item) {
        SearchHolders.click(holder, item, SearchAdapter.ClickItemType.RECOMMEND_KEYWORD);
    }
}
