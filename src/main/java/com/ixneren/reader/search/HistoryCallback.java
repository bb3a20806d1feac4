/*
 * Passes the tapped history chip's item on as HISTORY. SearchActivity searches it when it is a
 * String or a RecommendWord.
 */
package com.ixneren.reader.search;

/** A history chip: searches the keyword again. */
class HistoryCallback implements SearchHistoryLayout.Callback2 {
    private final SearchAdapter.HistoryViewHolder holder;

    HistoryCallback(SearchAdapter.HistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(Object item) {
        SearchHolders.click(holder, item, SearchAdapter.ClickItemType.HISTORY);
    }
}
