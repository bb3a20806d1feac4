/*
 * Opens the reader for a recommended book when it is tapped. It parses the book id as a long,
 * builds a ShelfBook from the BoardBookInfo fields and starts reading through
 * ExternalReaderManager with the source label "精品页-推荐". The click is reported to Sensors Data
 * whether or not the book opened.
 */
package com.ixneren.reader.index.fragment;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.common.libraries.log.LogUtils;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 推荐书籍点击，打开阅读
 */
class RecommendBookClickListener implements View.OnClickListener {
    final NewRecommendFragment.BookListItem listItem;
    final BoardBookInfo bookInfo;

    RecommendBookClickListener(NewRecommendFragment.BookListItem listItem, BoardBookInfo bookInfo) {
        this.listItem = listItem;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (bookInfo != null) {
            // -1 marks a failed parse (for example a non-numeric id), and the reader is then not
            // opened; an id that really is -1 is skipped the same way.
            long bookId = -1;
            try {
                bookId = Long.parseLong(bookInfo.getBookId());
            } catch (Exception e) {
                LogUtils.error("NewRecommendFragment", "format book id error:" + e);
            }

            if (bookId != -1) {
                ShelfBook book = new ShelfBook(Long.valueOf(bookId));
                book.setAuthorName(bookInfo.getAuthor());
                book.setBookName(bookInfo.getName());
                book.setBookImgUrl(bookInfo.getCover());
                book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                book.setBookId(bookInfo.getBookId());
                book.setStatus(bookInfo.getStatus());

                // The item view's context is cast to Activity; any other kind of context throws
                // ClassCastException.
                ExternalReaderManager.getInstance().startRead((Activity)listItem.getContext(), book, "精品页-推荐");
            }
        }
        // Runs on every click, including null book info and a bad id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
