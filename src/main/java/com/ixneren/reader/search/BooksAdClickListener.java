package com.ixneren.reader.search;

import android.view.View;

/** The text ad beside the "everyone reads" title: hands the ad to the listener. */
class BooksAdClickListener implements View.OnClickListener {
    private final SearchAdapter.TitleViewHolder holder;

    BooksAdClickListener(SearchAdapter.TitleViewHolder holder) {
        this.holder = holder;

    }

    @Override
    public void onClick(View view) {
        SearchAdapter adapter = SearchHolders.adapterOf(holder);
        if (adapter != null && adapter.mTxtAd != null) {
            SearchHolders.click(holder, adapter.mTxtAd, SearchAdapter.ClickItemType.RECOMMEND_MORE);
        }
    }
}
