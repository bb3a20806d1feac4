/*
 * Other code can only read this class: it has getters but no setters or constructor, so its fields
 * keep their null defaults unless something fills them without going through normal calls. Every
 * field, including popularity and grade, is a string, so values are returned as given and never
 * parsed here.
 */
package com.ixneren.reader.index.entity;

/** A book shown on a topic card of the plaza. */
public class TopicBookInfo {

    private String bookId;
    private String bookName;
    private String bookImg;
    private String categoryName;
    private String bookStatus;
    private String popularity;
    private String grade;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookImg() {
        return bookImg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getPopularity() {
        return popularity;
    }

    public String getGrade() {
        return grade;
    }
}
