/*
 * Handles the start-reading button of a ranking row. It parses the bean's book id into a long.
 * Only when that succeeds does it build a ShelfBook stamped with the current time as last read,
 * record a click, open the book in the external reader and record a book event. A missing or
 * non-numeric id skips all of that, and the Sensors click call runs either way.
 */
package com.ixneren.reader.index.adapter;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BookRankingsListBean;
import com.ixneren.reader.util.EventTracker;
import com.common.libraries.log.LogUtils;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 本类别的功能:开始阅读
 */
class BookRankingReadClickListener implements View.OnClickListener {
    final BookRankingsAdapter.BookViewHolder holder;
    final BookRankingsListBean.DataBean.DataListBean item;

    BookRankingReadClickListener(BookRankingsAdapter.BookViewHolder holder, BookRankingsListBean.DataBean.DataListBean dataListBean) {
        this.holder = holder;
        this.item = dataListBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // -1 marks a failed parse, so an id string that is literally "-1" is treated the same way
        // and also opens nothing.
        long bookIdL = -1;
        try {
            bookIdL = Long.parseLong(item.getBookid());
        } catch (NumberFormatException e) {
            LogUtils.error("BookRankingsAdapter", "format book id error:" + e);
        } catch (NullPointerException e) {
            LogUtils.error("BookRankingsAdapter", "format book id error:" + e);
        }

        if (bookIdL != -1) {
            ShelfBook shelfBook = new ShelfBook(bookIdL);
            shelfBook.setAuthorName(item.getAuthorName());
            shelfBook.setBookName(item.getNewBookName());
            shelfBook.setBookImgUrl(item.getCover());
            // Both the numeric book type and the enum form are set to Type_IxneRen.
            shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
            shelfBook.setBookId(item.getBookid());
            shelfBook.setStatus(item.getBookStatue());
            shelfBook.setLastReadTime(System.currentTimeMillis());
            shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
            EventTracker.getInstance().trackClick("BookstorePageClick", holder.adapter.mType, holder.adapter.mBdName, "排行", "立即阅读");
            // The adapter's context is cast to Activity, so this row must belong to an adapter
            // built with an Activity context; the source label is "书库-" followed by the adapter's
            // type.
            ExternalReaderManager.getInstance().openBook((Activity) holder.adapter.mContext, shelfBook, "书库-" + holder.adapter.mType);
            EventTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", holder.adapter.mType, "", holder.adapter.mBdName, "排行", "TOREAD");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
