/*
 * Gives each table DAO the same row handling. A subclass fills its key columns into ContentValues,
 * and replace adds the entity's JSON and writes the row with SQLite's REPLACE. query turns each
 * row's JSON back into an entity. Every call gets the database from the helper on demand, so the
 * DAOs share no state besides the helper. onLoaded lets a subclass copy a column value, such as a
 * generated id, into each loaded entity.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.common.JsonConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared table access of the DAOs: rows hold the entity as JSON in the column "json". Values always
 * go to SQLite as bound arguments.
 */
abstract class BaseDao<T> {

    final SQLiteOpenHelper helper;
    final String table;
    final Class<T> type;

    BaseDao(SQLiteOpenHelper helper, String table, Class<T> type) {
        this.helper = helper;
        this.table = table;
        this.type = type;
    }

    SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    List<T> query(String selection, String[] args, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        // Null columns select all of them, so the json column and any key column onLoaded reads
        // are both present.
        Cursor cursor = db().query(table, null, selection, args, null, null, orderBy, limit);
        try {
            int column = cursor.getColumnIndex("json");
            while (cursor.moveToNext()) {
                T item = JsonConverter.fromJson(cursor.getString(column), type);
                // JsonConverter returns null for empty or unparsable JSON; such rows are skipped,
                // so the list can be shorter than the row count.
                if (item != null) {
                    onLoaded(item, cursor);
                    list.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    T queryOne(String selection, String[] args, String orderBy) {
        // Limit "1" keeps only the first row in orderBy order; with no order, which row comes back
        // is up to SQLite.
        List<T> list = query(selection, args, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    boolean exists(String selection, String[] args) {
        return DatabaseUtils.queryNumEntries(db(), table, selection, args) > 0;
    }

    long replace(ContentValues values, T item) {
        values.put("json", JsonConverter.toJson(item));
        // REPLACE removes any row with the same primary key and inserts the new one, returning the
        // new row id, or -1 on error.
        return db().replace(table, null, values);
    }

    int delete(String where, String[] args) {
        return db().delete(table, where, args);
    }

    /**
     * Hook for DAOs whose entity takes a value from another column, such as a generated id.
     */
    void onLoaded(T item, Cursor cursor) {
    }

    static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Numbers become decimal text (5 becomes "5"), and a null value becomes the text
            // "null".
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }
}
