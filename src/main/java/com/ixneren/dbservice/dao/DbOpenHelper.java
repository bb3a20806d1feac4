/*
 * Creates the schema the DAOs use the first time the database is opened. Most tables keep a json
 * column with the whole entity beside the columns the DAOs filter, sort or key on. The clicked
 * table has no json column and keeps its count as a plain column. The log and crash tables use
 * AUTOINCREMENT ids, so queued records come back in insert order.
 */
package com.ixneren.dbservice.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. Every entity row keeps the columns its DAO queries by, and the whole
 * entity as JSON.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "reader_db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the database to decide between
     * onCreate and onUpgrade.
     */
    private static final int DB_VERSION = 1;

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE shelf_book (book_id TEXT PRIMARY KEY, book_type INTEGER,"
                + " group_id TEXT, last_read_time INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE shelf_book_group (group_id TEXT PRIMARY KEY, group_name TEXT,"
                + " create_time INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE comment (comment_id TEXT PRIMARY KEY, book_id TEXT,"
                + " chapter_id TEXT, level INTEGER, json TEXT)");
        // This five-column key lets ClickedDao's INSERT OR REPLACE overwrite exactly one counter.
        db.execSQL("CREATE TABLE clicked (app_id TEXT, app_version TEXT, click_key TEXT,"
                + " click_value TEXT, source INTEGER, count INTEGER,"
                + " PRIMARY KEY (app_id, app_version, click_key, click_value, source))");
        db.execSQL("CREATE TABLE earn_integral_item (id TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE log_item (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE crash_log (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        // The book and chapter key makes a repeated task replace the earlier row.
        db.execSQL("CREATE TABLE chapter_download_task (book_id TEXT, chapter_id TEXT,"
                + " chapter_index INTEGER, json TEXT, PRIMARY KEY (book_id, chapter_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
