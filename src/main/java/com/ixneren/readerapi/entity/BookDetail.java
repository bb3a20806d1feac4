package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * One book as the detail page shows it: what a list already knows (id, name, author, cover,
 * category, words) and what the detail reply adds (grade, status, summary).
 */
public class BookDetail implements Serializable {

    private String bookId;
    private String name;
    private String author;
    private String cover;
    private String grade;
    private String summary;
    private String type;
    private int typeColor;
    private String words;
    private String traceInfo;
    private String status;
    private String rankType;
    private String rankClassifyType;
    private int rankNo;
    private int commentCount;
    private int position;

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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeColor() {
        return typeColor;
    }

    public void setTypeColor(int typeColor) {
        this.typeColor = typeColor;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    /** "3" (or "03") is finished, anything else is still being written. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The ranking the book is placed on: channel ("男生"), ranking name and place (0 = none). */
    public void setRank(String rankType, String rankClassifyType, int rankNo) {
        this.rankType = rankType;
        this.rankClassifyType = rankClassifyType;
        this.rankNo = rankNo;
    }

    public String getRankType() {
        return rankType;
    }

    public String getRankClassifyType() {
        return rankClassifyType;
    }

    public int getRankNo() {
        return rankNo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /** Zero-based place of the book in a grid that shows its rank (the search page's "everyone reads"). */
    public int getPosition() {
        return position;
    }
}
