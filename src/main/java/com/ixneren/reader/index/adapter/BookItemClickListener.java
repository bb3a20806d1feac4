/*
 * Handles a tap on a book row of the store list. A guest gets a login toast. For a logged-in user
 * it builds a BookDetail from the row's bean, opens the detail page, and then reports the tap
 * through several tracking calls. The holder's adapter supplies the context, sort mode and page
 * names.
 */
package com.ixneren.reader.index.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.entity.BookDetail;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookItemClickListener implements View.OnClickListener {

    final BookStoreListBean.DataListBean bean;
    final BookStoreAdapter.BookViewHolder holder;

    BookItemClickListener(BookStoreAdapter.BookViewHolder holder, BookStoreListBean.DataListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Guests stop here: the toast is shown and the click is still recorded before returning.
        if (!com.ixneren.readerapi.utils.NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.yond_alert_before_login);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        BookDetail book = new BookDetail();
        book.setAuthor(bean.getAuthorName());
        book.setBookId(bean.getBookid());
        book.setCover(bean.getCover());
        book.setName(bean.getNewBookName());
        book.setSummary(bean.getIntro());
        book.setType(bean.getCategoryName());
        // The color is used only when it is non-empty and starts with '#', and it is parsed after
        // trimming. For example, "#FF6600" is parsed, while "FF6600" or " #FF6600" fall back to
        // white. Color.parseColor accepts only the #RRGGBB and #AARRGGBB forms and throws
        // otherwise.
        book.setTypeColor(!TextUtils.isEmpty(bean.getCategoryColor()) && bean.getCategoryColor().startsWith("#") ?
                Color.parseColor(bean.getCategoryColor().trim()) : Color.parseColor("#ffffff"));
        book.setWords(bean.getWordCount());
        BookDetailLauncher.launch(holder.adapter.mContext, book, "bookstore");

        //二级页面点击数据统计
        if (holder.adapter.mSort == 1) {
            // Sort mode 1 sends the pair of events tagged "1-1" and mode 2 the pair tagged "1-2".
            // Any other sort value sends neither pair.
            EventTracker.getInstance().track(bean.getBookid(), "2201", "", "2310&1-1");
            EventTracker.getInstance().track(bean.getBookid(), "2310", "1-1", bean.getNewBookName());
        } else if (holder.adapter.mSort == 2) {
            EventTracker.getInstance().track(bean.getBookid(), "2201", "", "2310&1-2");
            EventTracker.getInstance().track(bean.getBookid(), "2310", "1-2", bean.getNewBookName());
        }
        // The second-page click is reported for every sort mode, with the adapter's page, category
        // and label fields.
        com.ixneren.reader.util.EventTracker.getInstance().track(book, "BookstoreSecondPageClick",
                holder.adapter.page_name, holder.adapter.second_page_name, holder.adapter.categoryName, holder.adapter.categoryStatus, holder.adapter.categoryLable);
        // Any exception while building or sending this report is printed and swallowed. The detail
        // page already launched and the final click tracking are unaffected.
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookName(bean.getNewBookName());
            shelfBook.setBookId(bean.getBookid());
            shelfBook.setAuthorName(bean.getAuthorName());
            com.ixneren.reader.util.EventTracker.getInstance().track(shelfBook, "RecommendedPositonClick", holder.adapter.mFragment.boardName, "", holder.adapter.mFragment.fromPage, holder.adapter.mFragment.channelId, "toDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
