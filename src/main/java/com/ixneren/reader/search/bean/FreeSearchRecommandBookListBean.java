package com.ixneren.reader.search.bean;

/**
 * One book of a search ranking card.
 */
public class FreeSearchRecommandBookListBean {

    private String bookId;
    private String name;
    private String popularity;
    private int bookRemark;
    private String bookRemarkUrl;

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    /** Popularity as shown; a value with a decimal point is in units of ten thousand. */
    public String getPopularity() {
        return popularity;
    }

    /** Badge kind 1 to 3 (drawn from getBookRemarkUrl()); any other value shows no badge. */
    public int getBookRemark() {
        return bookRemark;
    }

    public String getBookRemarkUrl() {
        return bookRemarkUrl;
    }
}
