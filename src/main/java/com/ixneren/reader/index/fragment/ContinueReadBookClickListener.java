/*
 * Handles a click on the continue-reading pop-up in CompetitiveAllFragment. It hides the pop-up
 * and builds a ShelfBook from the saved LastReadBookInfo. It then reports three tracking events
 * and finally opens that book in the external reader.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.reader.util.EventTracker;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

class ContinueReadBookClickListener implements View.OnClickListener {

    final LastReadBookInfo bookInfo;
    final CompetitiveAllFragment fragment;
    ContinueReadBookClickListener(CompetitiveAllFragment fragment, LastReadBookInfo bookInfo) {
        this.fragment = fragment;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(View view) {
        // The pop-up is hidden first, so it is already gone if a later step throws.
        fragment.hideContinueReadPop();
        // Builds a shelf entry from the last-read record. The type is always Type_IxneRen, and
        // the same object feeds both tracking and the reader.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setAuthorName(bookInfo.getAuthor());
        shelfBook.setBookName(bookInfo.getBookName());
        shelfBook.setBookImgUrl(bookInfo.getBookCover());
        // The book type is stored as an enum ordinal, so reordering IBook.BookType changes the
        // stored value.
        shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        shelfBook.setBookId(bookInfo.getBookId());
        shelfBook.setStatus(bookInfo.getStatus());
        EventTracker.getInstance().trackBookClick(shelfBook, "继续阅读", "", "浮层", "精品页", "");

        // This event name matches the close handler, and the action label tells the two apart.
        EventTracker.getInstance().trackContinueReadClick("continueread_tost_click",
                bookInfo.getBookId(), bookInfo.getBookName(),
                bookInfo.getLastReadChapterIndex(), bookInfo.getLastReadChapterId(),
                "继续阅读", "精品页");
        EventTracker.getInstance().trackClick("read_continue_click", "精品页浮层", "图书", bookInfo.getBookId());

        // The book opens only after every tracking call has returned.
        ExternalReaderManager.getInstance().openBook(fragment.getActivity(), shelfBook, "精品页");
    }
}
