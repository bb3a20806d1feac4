/*
 * Handles a tap on the bookshelf's continue-reading prompt. It builds a ShelfBook from the stored
 * last-read info, records three tracking events, and then opens the book in the external reader,
 * hosted by the fragment's activity.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookShelfContinueReadClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;
    final LastReadBookInfo info;

    BookShelfContinueReadClickListener(BookShelfFragment bookShelfFragment, LastReadBookInfo lastReadBookInfo) {
        this.fragment = bookShelfFragment;
        this.info = lastReadBookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The ShelfBook is built only from LastReadBookInfo fields. Its book type is always the
        // Type_IxneRen ordinal, so the stored number depends on the order of the enum's constants.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setAuthorName(this.info.getAuthor());
        shelfBook.setBookName(this.info.getBookName());
        shelfBook.setBookImgUrl(this.info.getBookCover());
        shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        shelfBook.setBookId(this.info.getBookId());
        shelfBook.setStatus(this.info.getStatus());
        EventTracker.getInstance().trackBookClick(shelfBook, "", "", "", "", "");
        EventTracker.getInstance().trackChapterEvent("continueread_tost_click", this.info.getBookId(), this.info.getBookName(), this.info.getLastReadChapterIndex(), this.info.getLastReadChapterId(), "", "");
        EventTracker.getInstance().trackBookEvent("read_continue_click", "", "", this.info.getBookId());
        // The tracking calls run before the reader is opened, so they are recorded whether or not
        // the launch succeeds.
        ExternalReaderManager.getInstance().openBook(fragment.getActivity(), shelfBook, "");
        // The click is reported to the Sensors Data auto-track helper last, after the handler's
        // own work.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
