package com.ixneren.reader.index.fragment;

import lib.reader.store.data.BookStoreDataManager;

/**
 * Which store book lists a reply is for: a category list (BookStoreChildFragment of page type 1)
 * asks for category books, any other list for channel books. Callbacks that are not a book list
 * take every reply.
 */
public final class BookListKinds {

    private BookListKinds() {
    }

    public static boolean takes(BookStoreDataManager.DataLoadCallback callback, boolean categoryBooks) {
        return !(callback instanceof BookListLoadCallback)
                || (((BookListLoadCallback) callback).fragment.pageType == BookStoreChildFragment.PAGE_TYPE_CATEGORY) == categoryBooks;
    }
}
