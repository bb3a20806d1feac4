/*
 * Passes a no-result recommendation on as RECOMMEND_BOOK. SearchActivity recognizes a ResultsBean
 * binding and opens its detail page by book id.
 */
package com.ixneren.reader.search;

import android.view.View;

/** A book recommended because the keyword found nothing. */
class ResultBookClickListener implements View.OnClickListener {
    private final SearchAdapter.ResultBookViewHolder holder;
    private final SearchNoResultRecommendInfo.ResultsBean book;
    ResultBookClickListener(SearchAdapter.ResultBookViewHolder holder, SearchNoResultRecommendInfo.ResultsBean book) {
        this.holder = holder;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        SearchHolders.click(holder, book, SearchAdapter.ClickItemType.RECOMMEND_BOOK);
    }
}
