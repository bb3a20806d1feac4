package com.ixneren.reader.index.entity;

/**
 * A recommended book as the server sends it (the returning-user popup's list): the fields of a
 * book-end recommendation (ids, names, cover, introduction, category and its colour, word count,
 * status "03" finished, trace info) and its grade (a number as text, or empty).
 */
public class BookInfo extends BookRecommendBean.DataBean.OtherBookInfoBean {
    private String grade;

    public String getGrade() {
        return grade;
    }
}
