/*
 * Keeps one download task per book and chapter, so saving the same pair again replaces the older
 * row. Tasks are read back in chapter_index order. deleteInTx runs single deletes inside one
 * transaction, so either they all take effect or, if one throws, none does.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.entity.ChapterDownloadTask;

import java.util.List;

/**
 * Chapter download tasks (table chapter_download_task), one per book and chapter.
 */
public class DownloadTaskDao extends BaseDao<ChapterDownloadTask> {

    private static final String BY_KEY = "book_id = ? AND chapter_id = ?";

    public DownloadTaskDao(SQLiteOpenHelper helper) {
        super(helper, "chapter_download_task", ChapterDownloadTask.class);
    }

    public List<ChapterDownloadTask> loadAll() {
        // Sorts by book first, so each book's tasks stay together in chapter order.
        return query(null, null, "book_id, chapter_index", null);
    }

    public List<ChapterDownloadTask> getDownloadTasks(String bookId) {
        return query("book_id = ?", args(bookId), "chapter_index", null);
    }

    public void insertOrReplace(ChapterDownloadTask task) {
        // Both parts of the key are needed; a task lacking either is not stored.
        if (task == null || task.getBookId() == null || task.getChapterId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("book_id", task.getBookId());
        values.put("chapter_id", task.getChapterId());
        values.put("chapter_index", task.getChapterIndex());
        replace(values, task);
    }

    public void delete(ChapterDownloadTask task) {
        if (task != null) {
            // Matches on the key only; the other task fields play no part.
            delete(BY_KEY, args(task.getBookId(), task.getChapterId()));
        }
    }

    public void deleteInTx(List<ChapterDownloadTask> tasks) {
        if (tasks == null) {
            return;
        }
        SQLiteDatabase db = db();
        // The helper returns the same connection to each delete, so each one joins this
        // transaction.
        db.beginTransaction();
        try {
            for (ChapterDownloadTask task : tasks) {
                delete(task);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
