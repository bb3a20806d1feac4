package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * The book read last and where its reading stopped. The reader stores it in DataCache under
 * "last_read_book_info" (and sends it with message 1382); the shelf shows it as the
 * continue-reading card.
 */
public class LastReadBookInfo implements Serializable {

    private String bookId;
    private String bookName;
    private String author;
    private String bookCover;
    private String status;
    private int lastReadChapterIndex;
    private String lastReadChapterId;

    public LastReadBookInfo(String bookId, String bookName, String author, String bookCover, String status,
                            int lastReadChapterIndex, String lastReadChapterId) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.author = author;
        this.bookCover = bookCover;
        this.status = status;
        this.lastReadChapterIndex = lastReadChapterIndex;
        this.lastReadChapterId = lastReadChapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getStatus() {
        return status;
    }

    /** Number of the chapter reached (1 based). */
    public int getLastReadChapterIndex() {
        return lastReadChapterIndex;
    }

    public String getLastReadChapterId() {
        return lastReadChapterId;
    }
}
