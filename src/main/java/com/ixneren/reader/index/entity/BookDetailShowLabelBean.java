package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * The book shown on the detail and end pages with its tags; a tag opens the store list of that
 * tag.
 */
public class BookDetailShowLabelBean {

    private String bookID;
    private String bookName;
    private String bookAuthor;
    private String bookCover;
    private List<LabelItem> labels;

    public String getBookID() {
        return bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookCover() {
        return bookCover;
    }

    public List<LabelItem> getLabels() {
        return labels;
    }

    public static class LabelItem {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
