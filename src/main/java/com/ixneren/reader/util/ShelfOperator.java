/*
 * Opens a shelf book from the bookshelf screen: stamps the current time as its last read time,
 * stores that through the shelf manager when one is set, then hands the book to the external
 * reader with the shelf label as its source. release clears the held references, after which open
 * returns without doing anything.
 */
package com.ixneren.reader.util;

import android.app.Activity;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.ui.util.ShelfManager;
import com.obsalio.bookreader.manager.external.ExternalReaderManager;

/**
 * Opens shelf books for the bookshelf page: the book becomes the last read one and goes to the
 * reader.
 */
public class ShelfOperator {

    private Activity activity;
    private ShelfManager shelfManager;
    private BookShelfFragment fragment;

    public ShelfOperator(Activity activity, ShelfManager shelfManager, BookShelfFragment fragment) {
        this.activity = activity;
        this.shelfManager = shelfManager;
        this.fragment = fragment;
    }

    public void open(ShelfBook book) {
        if (activity == null || book == null) {
            return;
        }
        // Updated before the reader opens, so the stored book already carries the new last read
        // time.
        book.setLastReadTime(System.currentTimeMillis());
        if (shelfManager != null) {
            shelfManager.updateBook(book);
        }
        ExternalReaderManager.getInstance().openBook(activity, book, "书架");
    }

    public void release() {
        activity = null;
        shelfManager = null;
        fragment = null;
    }
}
