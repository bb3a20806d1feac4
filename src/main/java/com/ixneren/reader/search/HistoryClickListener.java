/*
 * Handles the clear-history button on a title row.
 */
package com.ixneren.reader.search;

import android.view.View;

/** "全部清除" beside the history: forgets every keyword. */
class HistoryClickListener implements View.OnClickListener {
    private final SearchAdapter.TitleViewHolder holder;

    HistoryClickListener(SearchAdapter.TitleViewHolder holder) {
        this.holder = holder;

    }

    @Override
    public void onClick(View view) {
        // Storage is cleared first. Then, only when the holder still reaches an adapter, the
        // adapter's history block is reset to follow it.
        HistoryManager.getInstance().clear();
        SearchAdapter adapter = SearchHolders.adapterOf(holder);
        if (adapter != null) {
            adapter.resetHistory();
        }
    }
}
