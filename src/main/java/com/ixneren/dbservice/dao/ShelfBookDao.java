/*
 * Stores shelf books keyed by book id. Type, group and last read time are copied into columns so
 * that books can be filtered by type or by the recommend group and sorted by last read time.
 * insertOrUpdateBook always writes, while update and updateBookChapter write only a book already
 * on the shelf, so they never add one. Deletes go by book id, either one at a time or inside one
 * transaction for a list.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;

import java.util.List;

/**
 * Books on the shelf (table shelf_book), newest read first.
 */
public class ShelfBookDao extends BaseDao<ShelfBook> {

    /** Group that holds the books the app recommends onto the shelf. */
    static final String RECOMMEND_GROUP_ID = "freebook_recommend";
    private static final String BY_ID = "book_id = ?";
    private static final String ORDER = "last_read_time DESC";

    public ShelfBookDao(SQLiteOpenHelper helper) {
        super(helper, "shelf_book", ShelfBook.class);
    }

    public void insertOrUpdateBook(ShelfBook book) {
        if (book == null || book.getBookId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("book_id", book.getBookId());
        values.put("book_type", book.getBookType());
        // A null group is stored as empty text, so the column never holds NULL, and an equality
        // test against "" matches ungrouped books.
        values.put("group_id", book.getGroupId() == null ? "" : book.getGroupId());
        values.put("last_read_time", book.getLastReadTime());
        replace(values, book);
    }

    /**
     * Stores the book only when it is already on the shelf.
     */
    public void update(ShelfBook book) {
        // A book not on the shelf is ignored rather than added; progress for a removed book, for
        // example, is dropped.
        if (book != null && isExistShelfBook(book.getBookId())) {
            insertOrUpdateBook(book);
        }
    }

    /**
     * Stores the reading progress carried by the book (last read time and position).
     */
    public void updateBookChapter(ShelfBook book) {
        update(book);
    }

    public void delete(ShelfBook book) {
        if (book != null) {
            deleteBook(book.getBookId());
        }
    }

    public void deleteInTx(List<ShelfBook> books) {
        if (books == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (ShelfBook book : books) {
                delete(book);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean deleteBook(String bookId) {
        // False for a null id and when no row matched.
        return bookId != null && delete(BY_ID, args(bookId)) > 0;
    }

    public List<ShelfBook> loadBooks() {
        return query(null, null, ORDER, null);
    }

    public ShelfBook loadBook(String bookId) {
        return queryOne(BY_ID, args(bookId), null);
    }

    public List<ShelfBook> loadIxneRenBooks() {
        // The stored book_type is compared with the enum's ordinal, so getBookType must use the
        // same numbering.
        return query("book_type = ?", args(IBook.BookType.Type_IxneRen.ordinal()), ORDER, null);
    }

    public ShelfBook getLastReadBook() {
        // The highest last_read_time wins; an empty shelf gives null.
        return queryOne(null, null, ORDER);
    }

    public boolean isRecommendBook(String bookId) {
        // True only for a shelf book filed under the recommend group.
        return bookId != null && exists(BY_ID + " AND group_id = ?", args(bookId, RECOMMEND_GROUP_ID));
    }

    public boolean isExistShelfBook(String bookId) {
        return bookId != null && exists(BY_ID, args(bookId));
    }
}
