/*
 * Keeps the rank list and the category tab strip in step. When canScroll flags a pending jump, the
 * list runs moveToPosition once it comes to rest. While isRecyclerScroll is set, each scroll takes
 * the first visible row's name and finds the category with that name. It then checks the matching
 * radio button and centres it in the horizontal tab strip.
 */
package com.ixneren.reader.index.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.ixneren.reader.index.adapter.BookRankingsAdapter;
import com.ixneren.reader.index.entity.BookStackClassificationBean;

import java.util.List;

class RankScrollListener extends RecyclerView.OnScrollListener {
    final BookStackRankChildFragment fragment;

    /**
     * The last matched category index, kept between scrolls. A row whose name matches no category
     * leaves the previous tab selected.
     */
    private int tabIndex;

    RankScrollListener(BookStackRankChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScroll is cleared before moving, so each requested jump runs once when the list
        // settles.
        if (fragment.canScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.canScroll = false;
            fragment.moveToPosition(fragment.linearLayoutManager, fragment.mTabRanksRecyclerView, fragment.scrollToPosition);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!fragment.isRecyclerScroll) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            Object adapterItem = fragment.mBookRankingsAdapter.getItem(position);
            if (null == adapterItem) {
                return;
            }
            // Both classification entries and category title rows carry a name. Any other row type
            // leaves name empty, and the previous tabIndex is reused.
            String name = "";
            if (adapterItem instanceof BookStackClassificationBean.DataListDTO) {
                BookStackClassificationBean.DataListDTO dataListDTO = (BookStackClassificationBean.DataListDTO) adapterItem;
                name = dataListDTO.getName();
            }
            if (adapterItem instanceof BookRankingsAdapter.CategoryTitleItem) {
                BookRankingsAdapter.CategoryTitleItem categoryTitleItem = (BookRankingsAdapter.CategoryTitleItem) adapterItem;
                name = categoryTitleItem.getName();
            }
            if (!TextUtils.isEmpty(name) && fragment.dataCategory != null) {
                List<BookStackClassificationBean.DataListDTO> dataList = fragment.dataCategory.getDataList();
                // The first category with an equal name wins. For example, with names A, B, C and
                // a visible B row, tabIndex becomes 1.
                for (int i = 0; i < dataList.size(); i++) {
                    if (name.equals(dataList.get(i).getName())) {
                        tabIndex = i;
                        break;
                    }
                }
            }

            // Returns without changing the selection when the strip has too few buttons. For
            // example, with 3 buttons, a tabIndex of 3 stops here. Every child is cast to
            // RadioButton below.
            if (fragment.tagRadioGroup == null || fragment.tagRadioGroup.getChildCount() <= tabIndex) {
                return;
            }
            View childView = fragment.tagRadioGroup.getChildAt(tabIndex);
            if (null == childView) {
                return;
            }
            ((RadioButton) childView).setChecked(true);
            // Centring uses the same child view that was just checked, so the highlighted tab is
            // scrolled into the middle of the strip.
            fragment.getCenterItem(fragment.horizontalScrollViewTag, childView);
        }
    }
}
