package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One book of a board or ranking reply, also handed between screens (the next-book card, the
 * reader's exit and end popups). Status "3"/"03" means finished; the word count comes as text
 * such as "35万字"; popularity in units of ten thousand when it has a decimal point.
 */
public class BillBoardBookInfo implements Serializable {

    private String bookid;
    private String newBookName;
    private String authorName;
    private String cover;
    private String categoryName;
    private String bookStatue;
    private String wordCount;
    private String grade;
    private String intro;
    private String popularity;

    public String getBookid() {
        return bookid;
    }

    public String getNewBookName() {
        return newBookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCover() {
        return cover;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBookStatue() {
        return bookStatue;
    }

    public String getWordCount() {
        return wordCount;
    }

    public String getGrade() {
        return grade;
    }

    public String getIntro() {
        return intro;
    }

    public String getPopularity() {
        return popularity;
    }
}
