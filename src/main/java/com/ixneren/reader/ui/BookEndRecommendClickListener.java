/*
 * Opens the detail page of a book recommended on the book-end screen. If the user is not logged
 * in, it shows a toast and stops after tracking the click. Otherwise it maps the recommendation
 * bean into a BookDetail for BookDetailLauncher and builds a separate ShelfBook used only for
 * recommend-click tracking. It then writes two ActionLogger entries.
 */
package com.ixneren.reader.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BookRecommendBean;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookEndRecommendClickListener implements View.OnClickListener {

    BookEndRecommendClickListener(BookEndActivity activity, BookRecommendBean.DataBean.OtherBookInfoBean bookInfo, String pAction) {
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.source = pAction;
    }

    final BookEndActivity activity;
    final BookRecommendBean.DataBean.OtherBookInfoBean bookInfo;
    final String source;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The auto-track call is repeated before the early return, so a rejected click is still
        // recorded.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.accout_not_login);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        BookDetail bookDetail = new BookDetail();
        bookDetail.setAuthor(this.bookInfo.getAuthorName());
        bookDetail.setBookId(this.bookInfo.getBookId());
        bookDetail.setCover(this.bookInfo.getBookImg());
        bookDetail.setName(this.bookInfo.getBookName());
        bookDetail.setSummary(this.bookInfo.getIntroduction());
        bookDetail.setType(this.bookInfo.getCategoryName());
        bookDetail.setTraceInfo(this.bookInfo.getTraceInfo());
        // The category color is only parsed when it starts with '#'. Empty text, or text with a
        // leading space, falls back to white. For example, "#FF6600 " is trimmed and then parsed.
        // A string that starts with '#' but is not a valid color makes Color.parseColor throw.
        bookDetail.setTypeColor(!TextUtils.isEmpty(this.bookInfo.getCategoryColor()) && this.bookInfo.getCategoryColor().startsWith("#") ? Color.parseColor(this.bookInfo.getCategoryColor().trim()) : Color.parseColor("#ffffff"));
        bookDetail.setWords(this.bookInfo.getWordCount());
        BookDetailLauncher.openBookDetail(this.activity, bookDetail, "end_recommend");

        // This ShelfBook is never opened. It only carries name, id, author and status into
        // trackRecommendClick, together with the source passed to the constructor.
        ShelfBook book = new ShelfBook();
        book.setBookName(this.bookInfo.getBookName());
        book.setBookId(this.bookInfo.getBookId());
        book.setAuthorName(this.bookInfo.getAuthorName());
        book.setStatus(this.bookInfo.getBookStatue());
        com.ixneren.reader.util.EventTracker.getInstance().trackRecommendClick(book, "RecommendedPositonClick", this.source, "", "", "bookend", "toDetails");

        ActionLogger.getInstance().log(this.bookInfo.getBookId(), "2201", "", "5001&2-3");
        ActionLogger.getInstance().log(this.bookInfo.getBookId(), "5001", "1-3");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
