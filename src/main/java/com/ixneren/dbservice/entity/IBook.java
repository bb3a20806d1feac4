package com.ixneren.dbservice.entity;

/**
 * An item on the shelf: a single book (ShelfBook) or a group of books (ShelfBookGroup).
 */
public interface IBook {

    /**
     * Where a book comes from. Stored by ordinal in ShelfBook.bookType.
     */
    enum BookType {
        Type_IxneRen,
        Type_Local
    }
}
