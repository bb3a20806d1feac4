/*
 * Passes the title item on as RECOMMEND_MORE. For that type SearchActivity ignores the binding and
 * dispatches to the ranking page.
 */
package com.ixneren.reader.search;

import android.view.View;

/** "更多" beside the "everyone reads" title. */
class MoreClickListener implements View.OnClickListener {
    private final SearchAdapter.TitleViewHolder holder;
    private final SearchAdapter.TitleItem item;
    MoreClickListener(SearchAdapter.TitleViewHolder holder, SearchAdapter.TitleItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        SearchHolders.click(holder, item, SearchAdapter.ClickItemType.RECOMMEND_MORE);
    }
}
