/*
 * Opens a recently-read book from a header item. It takes the entry at the captured position from
 * the status list and copies its author, name, cover, id and status into a shelf book typed as the
 * app's own book type. It then opens that book in the external reader with a fixed source label
 * and records a content click. The numeric book id must parse first; if it doesn't, nothing opens
 * and only a debug line is logged. The view click is reported to the analytics helper in every
 * case, even when the entry is null.
 */
package com.ixneren.reader.index.fragment;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BookStoreStatus;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.common.libraries.log.LogUtils;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookHeaderReadClickListener2 implements View.OnClickListener {
    final NewRecommendFragment.BookHeaderItem item;
    final BookStoreStatus status;
    final int position;

    BookHeaderReadClickListener2(NewRecommendFragment.BookHeaderItem item, BookStoreStatus status, int position) {
        this.item = item;
        this.status = status;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BookRecentlyInfoNew.BookRecentlyInfoBeanNew act = (BookRecentlyInfoNew.BookRecentlyInfoBeanNew) status.getBookList().get(position);
        if (act != null) {
            // -1 marks an id that failed to parse. For example, "abc" leaves it at -1 and nothing
            // opens. An id that really is "-1" is skipped the same way.
            long bookId = -1;
            try {
                bookId = Long.parseLong(act.getBookId());
            } catch (Exception e) {
                LogUtils.debug("NewRecommendFragment", "format book id error:" + e);
            }
            if (bookId != -1) {
                ShelfBook book = new ShelfBook(bookId);
                book.setAuthorName(act.getAuthor());
                book.setBookName(act.getName());
                book.setBookImgUrl(act.getCover());
                book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                // The id is also stored as the original string, alongside the parsed long already
                // given to the constructor.
                book.setBookId(act.getBookId());
                book.setStatus(act.getStatus());
                // The item's context is cast to Activity, so the header must be hosted in an
                // activity context for the open to work.
                ExternalReaderManager.getInstance().openBook((Activity) item.getContext(), book, "精品页-推荐");
                EventTracker.getInstance().trackContentClick("read_continue_click", "精品页-推荐", "图书", act.getBookId());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
