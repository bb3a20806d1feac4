/*
 * A Serializable record of a book shown with a comment: id, name, author, category, cover and
 * status. It is filled either field by field through setters or in one step from a shelf book.
 */
package com.ixneren.dbservice.entity.comment;

import com.ixneren.dbservice.aidl.ShelfBook;

import java.io.Serializable;

/** A book attached to a comment (a topic post's recommended books). */
public class CommentBooksBean implements Serializable {

    private String bookId;
    private String bookName;
    private String authorName;
    private String categoryName;
    private String cover;
    private String status;

    public CommentBooksBean() {
    }

    /**
     * The book must not be null. bookImg becomes cover, and categoryName is not copied, so it
     * stays null until setCategoryName is called.
     */
    public CommentBooksBean(ShelfBook book) {
        this.bookId = book.getBookId();
        this.bookName = book.getBookName();
        this.authorName = book.getAuthorName();
        this.cover = book.getBookImg();
        this.status = book.getStatus();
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
