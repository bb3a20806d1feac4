/*
 * Stores and reads reader bookmarks in a local SQLite table through one process-wide helper
 * obtained from getInstance. addBookMark turns a ReaderRecordInfo into one row, and deleteBookMark
 * removes rows by book, chapter and time. queryBookMarks reads a book's rows back as
 * ReaderRecordInfo objects, either on the caller's thread or on a new thread. The table is created
 * in onCreate when the database is first opened at schema version 1.
 */
package com.obsalio.bookreader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.reader.ui.util.GlobalApp;
import com.obsalio.bookreader.bean.ReaderRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's bookmarks, kept in a small local database.
 */
public class BookMarkDbManager extends SQLiteOpenHelper {

    public interface QueryCallback {
        void onResult(List<ReaderRecordInfo> bookMarks);
    }

    private static final String TABLE = "book_mark";
    private static BookMarkDbManager instance;

    private BookMarkDbManager(Context context) {
        super(context, "book_mark.db", null, 1);
    }

    /**
     * Synchronized so that concurrent first calls still create only one helper, and so one object
     * owns the database connection.
     */
    public static synchronized BookMarkDbManager getInstance() {
        if (instance == null) {
            instance = new BookMarkDbManager(GlobalApp.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the only unique column, so nothing prevents two rows with the same book, chapter
        // and time.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id TEXT,"
                + " chapter_id TEXT, chapter_name TEXT, content TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addBookMark(ReaderRecordInfo info) {
        ContentValues values = new ContentValues();
        values.put("book_id", info.getBookId());
        values.put("chapter_id", info.getChapterId());
        values.put("chapter_name", info.getChapterName());
        values.put("content", info.getContent());
        values.put("time", info.getTime());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteBookMark(ReaderRecordInfo info) {
        // Every row matching all three values is removed, so duplicates of a bookmark go together.
        // The time is passed as its decimal string, which SQLite compares against the INTEGER
        // column by applying that column's affinity.
        getWritableDatabase().delete(TABLE, "book_id = ? AND chapter_id = ? AND time = ?",
                new String[]{info.getBookId(), info.getChapterId(), String.valueOf(info.getTime())});
    }

    /**
     * The book's bookmarks, newest first, handed to the callback; with async false the query runs
     * on the calling thread (callers already off the main thread), else on a new thread.
     */
    public void queryBookMarks(boolean async, final String bookId, final QueryCallback callback) {
        if (!async) {
            callback.onResult(query(bookId));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on this background thread, so a caller must switch to the main
                // thread before touching views.
                callback.onResult(query(bookId));
            }
        }).start();
    }

    private List<ReaderRecordInfo> query(String bookId) {
        List<ReaderRecordInfo> list = new ArrayList<>();
        // A null column list selects all columns, and with time DESC the first element is the
        // newest bookmark. An unknown book gives an empty list, not null.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "book_id = ?", new String[]{bookId},
                null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new ReaderRecordInfo(cursor.getString(cursor.getColumnIndex("book_id")),
                        cursor.getString(cursor.getColumnIndex("chapter_id")),
                        cursor.getString(cursor.getColumnIndex("chapter_name")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getLong(cursor.getColumnIndex("time"))));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
