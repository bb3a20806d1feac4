/*
 * Handles the read-now click on the book comment list screen. If the activity's isFromReader flag
 * is set, the click only finishes the activity. Otherwise it builds a ShelfBook from the book id,
 * author, name and cover held by the activity, logs the action, opens the book in
 * ExternalReaderManager and reports the click using the button's current text. The SensorsData
 * auto-track call runs on both paths.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.util.EventTracker;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentActionListener implements View.OnClickListener {

    BookCommentActionListener(BookCommentListActivity activity) {
        this.activity = activity;
    }

    final BookCommentListActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (this.activity.isFromReader) {
            this.activity.finish();
        } else {
            ShelfBook book = new ShelfBook();
            book.setBookId(this.activity.mBookId);
            book.setAuthorName(this.activity.bookAuthor);
            book.setBookName(this.activity.booName);
            book.setBookImgUrl(this.activity.bookCover);
            // The book type is always the Type_IxneRen ordinal, whatever the source of the comment
            // list.
            book.setBookType(IBook.BookType.Type_IxneRen.ordinal());

            ActionLogger.getInstance().log(book.getBookId(), "5042", "1-1");
            ExternalReaderManager.getInstance().openBook(this.activity, book, "book_details_page");

            // The book has already been opened, so any exception from this tracking step,
            // including one from reading tvReadNow's text, is only printed and does not undo the
            // open.
            try {
                EventTracker.getInstance().trackPageButtonClick("book_comment_list_view", "", this.activity.tvReadNow.getText().toString().trim(),
                        new String[]{this.activity.mBookId, this.activity.booName, this.activity.bookAuthor});
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
