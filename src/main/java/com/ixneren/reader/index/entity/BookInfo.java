package com.ixneren.reader.index.entity;

/**
 * A recommended book as the server sends it (the returning-user popup's list): ids, names, cover,
 * introduction, category and its colour ("#rrggbb"), word count, status ("03" finished), grade
 * (a number as text, or empty) and trace info.
 */
public class BookInfo {
    private String bookId;
    private String bookName;
    private String authorName;
    private String bookImg;
    private String introduction;
    private String categoryName;
    private String categoryColor;
    private String wordCount;
    private String bookStatue;
    private String grade;
    private String traceInfo;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookImg() {
        return bookImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getWordCount() {
        return wordCount;
    }

    public String getBookStatue() {
        return bookStatue;
    }

    public String getGrade() {
        return grade;
    }

    public String getTraceInfo() {
        return traceInfo;
    }
}
