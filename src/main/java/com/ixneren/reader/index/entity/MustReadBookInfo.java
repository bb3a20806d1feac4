/*
 * A serializable holder of one board book, with a getter and setter for each field and no checks.
 * Every field except readIndex is text, so counts such as wordCount are stored as strings and any
 * arithmetic on them happens outside this class.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One book of a must-read board (bookStatus "03" = finished).
 */
public class MustReadBookInfo implements Serializable {
    private String bookId;
    private String bookName;
    private String authorName;
    private String bookImg;
    private String categoryName;
    /**
     * The status is compared as text: the finished value is the two-character string "03". Use
     * equals rather than parsing it, because parsing would also match "3".
     */
    private String bookStatus;
    private String wordCount;
    private String content;
    /**
     * This is the only numeric field; it reads 0 until it is set.
     */
    private int readIndex;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(int readIndex) {
        this.readIndex = readIndex;
    }

}
