/*
 * Caches chapter comments as rows keyed by comment id. Book id, chapter id and level are copied
 * into columns so that one chapter's comments can be read back in level order.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.entity.comment.CommentBeanForDB;

import java.util.List;

/**
 * Cached chapter comments (table comment), one row per chapter and level.
 */
public class CommentDao extends BaseDao<CommentBeanForDB> {

    private static final String BY_CHAPTER = "book_id = ? AND chapter_id = ?";

    public CommentDao(SQLiteOpenHelper helper) {
        super(helper, "comment", CommentBeanForDB.class);
    }

    public void insertOrUpdateComment(CommentBeanForDB comment) {
        // Without a comment id there is no primary key to store under, so nothing is written.
        if (comment == null || comment.getCommentId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("comment_id", comment.getCommentId());
        values.put("book_id", comment.getBookId());
        values.put("chapter_id", comment.getChapterId());
        values.put("level", comment.getLevel());
        replace(values, comment);
    }

    public void updateComments(String bookId, String chapterId, int level, String commentJson) {
        // Builds the entity from the separate fields and sends it through the same checks and
        // columns as a direct save.
        insertOrUpdateComment(new CommentBeanForDB(bookId, chapterId, level, commentJson));
    }

    public List<CommentBeanForDB> getCacheComment(String bookId, String chapterId) {
        return query(BY_CHAPTER, args(bookId, chapterId), "level ASC", null);
    }

    public int getCommentCount(String bookId, String chapterId) {
        // Counts by loading and parsing every row of the chapter; rows whose JSON fails to parse
        // are not counted.
        return getCacheComment(bookId, chapterId).size();
    }

    public void delete(String commentId) {
        delete("comment_id = ?", args(commentId));
    }
}
