package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One book of a board list.
 */
public class BookBoardInfo implements Serializable {

    private String bookId;
    private String bookName;
    private String cover;
    private String categoryName;
    private String bookStatus;
    private String popularity;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The status as shown ("连载", "完结"). */
    public String getBookStatus() {
        return bookStatus;
    }

    /** Popularity as shown; a value with a decimal point is in units of ten thousand. */
    public String getPopularity() {
        return popularity;
    }
}
