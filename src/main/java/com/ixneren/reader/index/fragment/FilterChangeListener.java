/*
 * Reacts to a new filter choice on a book-store child page. It reports the change, shows loading,
 * maps sort type and book status to display labels, and stores the new values and the word-count
 * range on the fragment. It then passes the labels to the adapter and logs analytics. Finally it
 * goes back to page 1 and requests data. The order matters: fragment.sortType is compared before
 * it is overwritten, so the sort action log fires only when the sort really changes.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.BookStoreFilterView;
import com.ixneren.reader.util.EventTracker;

/**
 * 过滤器item变更
 */
class FilterChangeListener implements BookStoreFilterView.OnBookStoreCheckedListener {
    final BookStoreChildFragment fragment;
    FilterChangeListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChecked(int sortType, int thirdCateId, int bookStatus, int wordCountType, String thirdCateName) {
        String reportThirdCateName = thirdCateName;

        fragment.reportFilterChange(sortType, thirdCateId, bookStatus, thirdCateName);

        fragment.showLoading();

        // A sortType outside 1–4 leaves this null, which suppresses the action log below and
        // passes a null label to the adapter.
        String sortTypeStr = null;
        //排序方式对应的统计文案
        if (sortType == 1) {
            sortTypeStr = "最热高度";

        } else if(sortType == 2) {
            sortTypeStr = "最新上架";
        } else if(sortType == 3) {
            sortTypeStr = "最新更新";
        } else if(sortType == 4) {
            sortTypeStr = "最高评分";
        }
        String booksate = null;
        // Status values other than 0, 3 and 1 leave the label null; the three known ones read
        // their text from string resources.
        if(bookStatus == 0) {
            booksate = GlobalApp.getInstance().getString(2131689650);
        } else if(bookStatus == 3) {
            booksate = GlobalApp.getInstance().getString(2131689652);
        } else if(bookStatus == 1) {
            booksate = GlobalApp.getInstance().getString(2131689655);
        }

        // The check runs before fragment.sortType is updated below. For example, a current value
        // of 1 with a new pick of 2 logs "最新上架", while picking 1 again logs nothing.
        if(fragment.sortType != sortType && !TextUtils.isEmpty(sortTypeStr)) {

            ActionLogger.getInstance().log(String.valueOf(fragment.firstLevelId),"2300","1-2",sortTypeStr);
        }
        fragment.wordCountType = wordCountType;
        fragment.sortType = sortType;
        fragment.thirdCateId = thirdCateId;
        // Maps the picked option to a word-count range; for example, 8888 gives 1000000 to
        // 3000000. An id that matches no case leaves the previous min and max in place.
        switch (fragment.thirdCateId){ //选项类型（0-字数：全部，7777-100万字以下，8888-100万-300万字，9999-300万字以上）
            case 0:
                fragment.minWordCount = 1;
                fragment.maxWordCount = 100000000;
                break;
            case 7777:
                fragment.minWordCount = 1;
                fragment.maxWordCount = 1000000;
                break;
            case 8888:
                fragment.minWordCount = 1000000;
                fragment.maxWordCount = 3000000;
                break;
            case 9999:
                fragment.minWordCount = 3000000;
                fragment.maxWordCount = 100000000;
                break;
        }


        fragment.mState = bookStatus;
        if(fragment.adapter != null) {
            fragment.adapter.setCategoryName(thirdCateName);
            fragment.adapter.setCategoryStatus(booksate);
            fragment.adapter.setCategoryLable(sortTypeStr);
        }

        EventTracker.getInstance().trackPageView("BookstoreSecondPageView", fragment.channelType, fragment.boardName, reportThirdCateName, booksate, sortTypeStr);
        EventTracker.getInstance().trackPositionView("RecommendedPositonView", "", fragment.boardName, new String[] {fragment.channelType, "bookstore"});

        // Copies the choice into selectedCate so the filter view keeps showing it after the next
        // load; this is skipped when no filter has been loaded yet.
        if(fragment.selectedCate != null) {
            fragment.selectedCate.setSortType(fragment.sortType);
            fragment.selectedCate.setThirdCateId(fragment.thirdCateId);
            fragment.selectedCate.setBookStatus(fragment.mState);
            fragment.selectedCate.setWordCountType(wordCountType);
        }
        if(fragment.adapter != null) {
            fragment.adapter.setSort(fragment.sortType);

            fragment.adapter.notifyDataSetChanged();
        }
        // The list jumps to the top and pageNum returns to 1 before requestData, so the filtered
        // results start from the first page.
        fragment.recyclerView.scrollToPosition(0);
        fragment.pageNum = 1;
        fragment.requestData();
    }
}
