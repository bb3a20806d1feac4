package com.ixneren.dbservice.entity.comment;

/**
 * A cached page of chapter comments (table comment): the raw JSON of one level of comments of one
 * chapter.
 */
public class CommentBeanForDB {

    private String commentId;
    private String bookId;
    private String chapterId;
    private int level;
    private String content;

    public CommentBeanForDB() {
    }

    public CommentBeanForDB(String bookId, String chapterId, int level, String content) {
        this.commentId = bookId + "_" + chapterId + "_" + level;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.level = level;
        this.content = content;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getLevel() {
        return level;
    }
}
