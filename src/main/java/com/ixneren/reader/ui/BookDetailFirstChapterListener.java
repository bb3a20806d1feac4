/*
 * Responds to the read buttons under the first-chapter preview on the book-detail page. With
 * isContinue true, it builds a shelf entry from the current book and opens the reader at the
 * stored second chapter. Otherwise, if a presenter exists and the chapter list is not empty, it
 * asks the presenter for the content of the chapter at index 0. Each path that goes ahead also
 * logs an analytics click event.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.mvp.presenter.DeatailPresenter;
import com.ixneren.reader.util.AnalyticsTracker;
import com.common.libraries.log.LogUtils;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

class BookDetailFirstChapterListener implements BookDetailActivity.FistChapterItemAdapter.ContinueReadListener {
    final BookDetailActivity activity;

    BookDetailFirstChapterListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContinueRead(boolean isContinue) {
        if (isContinue) {
            // Without a second chapter id the continue tap does nothing, so this button has no
            // effect until that id is set.
            if (!TextUtils.isEmpty(this.activity.secondChapterId)) {
                // A book id that is null or not a number is logged and leaves the numeric id at
                // -1, while setBookId below still stores the raw string.
                long bookId = -1;
                try {
                    bookId = Long.parseLong(this.activity.mBook.getBookId());
                } catch (NumberFormatException e) {
                    LogUtils.error(BookDetailActivity.TAG, "format book id error:" + e);
                } catch (NullPointerException e) {
                    LogUtils.error(BookDetailActivity.TAG, "format book id error:" + e);
                }
                ShelfBook shelfBook = new ShelfBook(bookId);
                shelfBook.setAuthorName(this.activity.mBook.getAuthor());
                shelfBook.setBookName(this.activity.mBook.getName());
                shelfBook.setBookImgUrl(this.activity.mBook.getCover());
                shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                shelfBook.setBookId(this.activity.mBook.getBookId());
                shelfBook.setStatus(this.activity.mBook.getStatus());
                ExternalReaderManager.getInstance().openBook(this.activity, shelfBook, this.activity.secondChapterId, "详情页");
                AnalyticsTracker.getInstance().trackEvent("details_click", "", "继续阅读下一章", new String[]{this.activity.mBookId, this.activity.mBook.getName(), this.activity.mBook.getAuthor()});
            }
        } else if (this.activity.mPresenter != null && this.activity.mChapterList.size() > 0) {
            ((DeatailPresenter) this.activity.mPresenter).getFirstChapterContent(false, this.activity.mBookId, ((Chapter) this.activity.mChapterList.get(0)).getI());
            AnalyticsTracker.getInstance().trackEvent("details_click", "", "继续阅读", new String[]{this.activity.mBookId, this.activity.mBook.getName(), this.activity.mBook.getAuthor()});
        }
    }
}
