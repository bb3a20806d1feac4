package com.ixneren.dbservice.entity;

/**
 * One chapter of a book download (table chapter_download_task): the chapter to fetch and whether
 * it has been stored.
 */
public class ChapterDownloadTask {

    public static final int STATE_WAITING = 0;
    public static final int STATE_DONE = 1;

    private String bookId;
    private String chapterId;
    private int chapterIndex;
    private int state;

    public ChapterDownloadTask() {
    }

    public ChapterDownloadTask(String bookId, String chapterId, int chapterIndex) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
