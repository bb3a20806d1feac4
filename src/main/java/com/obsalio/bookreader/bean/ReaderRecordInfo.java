/*
 * Immutable value for one bookmark row. BookMarkDbManager reads its getters to fill an insert and
 * builds one from each row its query returns.
 */
package com.obsalio.bookreader.bean;

/**
 * One bookmark: where in which chapter the reader put it, the text it starts with and when.
 */
public class ReaderRecordInfo {

    private final String bookId;
    private final String chapterId;
    private final String chapterName;
    private final String content;
    /**
     * The value is stored as an INTEGER column. Together with bookId and chapterId it is what
     * deleteBookMark matches on, and queries sort by it with the largest first.
     */
    private final long time;

    public ReaderRecordInfo(String bookId, String chapterId, String chapterName, String content, long time) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.content = content;
        this.time = time;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
