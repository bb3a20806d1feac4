/*
 * Records a "RecommendedPositonClick" event, then opens the book's detail page with the source
 * "搜索-搜索排行".
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.search.bean.FreeSearchRecommandBookListBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;

/** A book of a search ranking card: opens its detail page. */
class ChildItemClickListener implements View.OnClickListener {
    private final SearchRecommentChilDView.SearchChildViewItem item;
    private final FreeSearchRecommandBookListBean book;

    ChildItemClickListener(SearchRecommentChilDView.SearchChildViewItem item, FreeSearchRecommandBookListBean book) {
        this.item = item;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        // The event carries the book name, the card's item name and the book id. It is sent before
        // navigation, so it is recorded even though the page changes.
        EventTracker.getInstance().trackClick("RecommendedPositonClick", "", book.getName(), item.getItemName(),
                "搜索-搜索排行", "搜索页", book.getBookId());
        BookDetailLauncher.openBookDetail(view.getContext(), book.getBookId(), "搜索-搜索排行");
    }
}
