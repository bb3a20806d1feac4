/*
 * Counts clicks per combination of app, version, key, value and source, with one row each.
 * saveClicked first reads the current count through getClickedCount, then writes it back one
 * higher with INSERT OR REPLACE, so the first click of a new combination stores 1. The clear
 * methods drop the counters of every app or of one app.
 */
package com.ixneren.dbservice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Click counters (table clicked), one per app, version, key, value and source.
 */
public class ClickedDao {

    /**
     * Covers the table's five-column primary key, so at most one row can match.
     */
    private static final String BY_CLICK = "app_id = ? AND app_version = ? AND click_key = ?"
            + " AND click_value = ? AND source = ?";
    private final SQLiteOpenHelper helper;

    public ClickedDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void saveClicked(String appId, String appVersion, String key, String value, int source) {
        int count = getClickedCount(appId, appVersion, key, value, source);
        helper.getWritableDatabase().execSQL("INSERT OR REPLACE INTO clicked (app_id, app_version,"
                        + " click_key, click_value, source, count) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{appId, appVersion, key, value, source, count + 1});
    }

    public int getClickedCount(String appId, String appVersion, String key, String value, int source) {
        Cursor cursor = helper.getWritableDatabase().query("clicked", new String[]{"count"}, BY_CLICK,
                BaseDao.args(appId, appVersion, key, value, source), null, null, null);
        try {
            // No row yet means no clicks, so 0 is returned and the next save stores 1.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void clearAll() {
        helper.getWritableDatabase().delete("clicked", null, null);
    }

    public void clearClicked(String appId) {
        helper.getWritableDatabase().delete("clicked", "app_id = ?", new String[]{appId});
    }
}
