/*
 * Holds one shelf book's data as plain fields. ShelfBookDao stores the whole object as JSON and
 * also copies the book id, type, group and last read time into their own columns. Identity rests
 * on bookId alone: equals and hashCode both read only that field, so two books that differ in
 * every other field still count as the same book in sets, maps and list lookups.
 */
package com.ixneren.dbservice.aidl;

import com.ixneren.dbservice.entity.IBook;

import java.io.Serializable;

/**
 * A book on the shelf (table shelf_book). Two ShelfBooks are equal when their book ids are equal.
 */
public class ShelfBook implements IBook, Serializable {

    /**
     * Not part of equality; only the long constructor sets it.
     */
    private long id;
    private String bookId;
    private String bookName;
    private String authorName;
    private String bookImgUrl;
    private int bookType;
    private BookType customBookType;
    private String status;
    private int offStatus;
    /**
     * Stays null here when the book has no group, while ShelfBookDao writes empty text into the
     * group column for it.
     */
    private String groupId;
    /**
     * Also stored in its own column, which the shelf sorts by, newest first.
     */
    private long lastReadTime;
    private int downLoadStatus;
    private long downloadTime;

    public ShelfBook() {
    }

    public ShelfBook(long id) {
        this.id = id;
    }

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
        return bookImgUrl;
    }

    public void setBookImgUrl(String bookImgUrl) {
        this.bookImgUrl = bookImgUrl;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setCustomBookType(BookType customBookType) {
        this.customBookType = customBookType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOffStatus() {
        return offStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShelfBook)) {
            return false;
        }
        // Two books that both have a null id are equal, which matches hashCode returning 0 for a
        // null id.
        String other = ((ShelfBook) o).bookId;
        return bookId == null ? other == null : bookId.equals(other);
    }

    @Override
    public int hashCode() {
        return bookId == null ? 0 : bookId.hashCode();
    }
}
