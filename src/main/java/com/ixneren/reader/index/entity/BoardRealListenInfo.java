/*
 * A mutable Serializable holder for one listen-board audio book. Every field has a getter and a
 * setter with no checks, so a caller that builds one by hand must fill each field itself. Like
 * BoardBookInfo does for text books, it also carries the board it came from.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * An audio book of a listen board (audioStatus 1 serial, 2 paused, else finished).
 */
public class BoardRealListenInfo implements Serializable {
    private String bookId;
    private String title;
    private String authorName;
    private String imgUrl;
    private String introduction;
    /**
     * The grade is text, as it is in BillBoardBookInfo and BookInfo.
     */
    private String grade;
    private String secondCategoryName;
    /**
     * Only 1 and 2 have their own meaning, so the default 0 and any other value, such as 3, count
     * as finished.
     */
    private int audioStatus;
    /**
     * Starts at 0 until it is set; nothing here keeps it non-negative.
     */
    private int totalChapter;
    /**
     * An int board id, the same kind BoardBookInfo uses, in contrast to the String boardId of
     * BillBoardAllInfo.
     */
    private int boardId;
    private String boardName;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public int getTotalChapter() {
        return totalChapter;
    }

    public void setTotalChapter(int totalChapter) {
        this.totalChapter = totalChapter;
    }

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

}
