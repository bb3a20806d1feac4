/*
 * Serializable holder of the recently read books, keyed by book id in a LinkedHashMap, so
 * iteration follows the order ids were first put; putting an id again replaces its entry but keeps
 * its place. Callers change the collection through getMapNew, which returns this map itself rather
 * than a copy.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The recently read books, cached under "recently_read_new": one entry per book id.
 */
public class BookRecentlyInfoNew implements Serializable {

    /**
     * Created with the instance, so a new holder starts with an empty map instead of null.
     */
    private Map<String, BookRecentlyInfoBeanNew> mapNew = new LinkedHashMap<>();

    /**
     * Changes made to the returned map change this object.
     */
    public Map<String, BookRecentlyInfoBeanNew> getMapNew() {
        return mapNew;
    }

    /** One recently read book. */
    public static class BookRecentlyInfoBeanNew implements Serializable {
        private String bookId;
        private String name;
        private String author;
        private String cover;
        private String status;
        private int bookType;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /** The book's serial state as the shelf keeps it (ShelfBook.setStatus). */
        public String getStatus() {
            return status;
        }

        public int getBookType() {
            return bookType;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }
    }
}
