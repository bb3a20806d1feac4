/*
 * Handles a tap on a book row of the ranking list. Without a login it only shows a toast. With
 * one, it first notifies the adapter's optional item listener with the row view and position. It
 * then copies the row's data bean into a BookDetail, opens the detail screen with source
 * "bookstore", and records a page click and a book event. The Sensors click call at the end runs
 * in both branches.
 */
package com.ixneren.reader.index.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BookRankingsListBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 本类别的功能:跳转到图书详情
 */
class BookRankingClickListener implements View.OnClickListener {
    /**
     * Holder, position and bean are captured when the listener is made, so a click reports the
     * position given at that time.
     */
    final BookRankingsAdapter.BookViewHolder holder;
    final int position;
    final BookRankingsListBean.DataBean.DataListBean item;

    BookRankingClickListener(BookRankingsAdapter.BookViewHolder holder, int position, BookRankingsListBean.DataBean.DataListBean item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.not_login);
        } else {
            if (holder.adapter.onBookClickListener != null) {
                holder.adapter.onBookClickListener.onItemClick(holder.itemView, position);
            }

            BookDetail bookDetail = new BookDetail();
            bookDetail.setAuthor(item.getAuthorName());
            bookDetail.setBookId(item.getBookid());
            bookDetail.setCover(item.getCover());
            bookDetail.setName(item.getNewBookName());
            bookDetail.setSummary(item.getIntro());
            bookDetail.setType(item.getCategoryName());
            // A color is parsed only when the string is non-empty and starts with "#"; otherwise
            // white is used. The check runs before trim, so " #ff5500" falls back to white, while
            // "#ff5500 " is trimmed and parsed.
            bookDetail.setTypeColor(!TextUtils.isEmpty(item.getCategoryColors()) && item.getCategoryColors().startsWith("#") ? Color.parseColor(item.getCategoryColors().trim()) : Color.parseColor("#ffffff"));
            bookDetail.setWords(item.getWordCount());
            BookDetailLauncher.openBookDetail(holder.adapter.mContext, bookDetail, "bookstore");

            EventTracker.getInstance().trackClick("BookstorePageClick", holder.adapter.mType, holder.adapter.mBdName, "排行", "");
            // The book event needs only id, name and author, so a bare ShelfBook carries just
            // those.
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookId(item.getBookid());
            shelfBook.setBookName(item.getNewBookName());
            shelfBook.setAuthorName(item.getAuthorName());
            EventTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", holder.adapter.mType, "", holder.adapter.mBdName, "排行", "toDetails");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
