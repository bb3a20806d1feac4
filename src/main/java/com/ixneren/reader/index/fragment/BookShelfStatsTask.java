/*
 * Runnable that records a bookshelf page-view event with the number of books in the current shelf
 * tab. Where the count comes from depends on ShelfTabManager.config.shelfType: 1 uses the app-wide
 * shelf list, 2 the fragment's finished books, 3 its offline books, and any other value the shelf
 * manager's full list. Nothing is tracked while the fragment has no shelf manager, and any
 * exception is printed instead of thrown.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.zalratec.manager.ShelfTabManager;

import java.util.List;

class BookShelfStatsTask implements Runnable {
    final BookShelfFragment shelfFragment;

    BookShelfStatsTask(BookShelfFragment bookShelfFragment) {
        this.shelfFragment = bookShelfFragment;
    }

    @Override
    public void run() {
        try {
            int size;
            if (shelfFragment.shelfManager != null) {
                String str = "";
                if (ShelfTabManager.config.shelfType == 1) {
                    str = "";
                    List<ShelfBook> shelfBooks = GlobalApp.getInstance().getShelfBooks();
                    if (shelfBooks != null) {
                        size = shelfBooks.size();
                    } else {
                        // A null global shelf list counts as zero books, so the event is still
                        // sent.
                        size = 0;
                    }
                } else if (ShelfTabManager.config.shelfType == 2) {
                    str = "";
                    size = shelfFragment.finishedBooks.size();
                } else if (ShelfTabManager.config.shelfType == 3) {
                    str = "";
                    size = shelfFragment.offlineBooks.size();
                } else {
                    // getAllBooks() is called twice here, and a null result counts as zero.
                    size = (shelfFragment.shelfManager.getAllBooks() != null ? shelfFragment.shelfManager.getAllBooks().size() : 0);
                }
                EventTracker.getInstance().trackPageView("bookshelfPageView", str, size);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
