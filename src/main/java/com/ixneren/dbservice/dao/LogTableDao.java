/*
 * Treats a table with an AUTOINCREMENT id as a queue: records are written, read back oldest first
 * in batches, and removed by id once handled. Subclasses supply only the id getter and setter. The
 * id is written into each entity after saving and after loading, so entities carry their row id.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * A queue of log records with database-generated ids, read oldest first.
 */
abstract class LogTableDao<T> extends BaseDao<T> {

    LogTableDao(SQLiteOpenHelper helper, String table, Class<T> type) {
        super(helper, table, type);
    }

    abstract Long getId(T item);

    abstract void setId(T item, Long id);

    public List<T> loadLogDataLimit(int limit) {
        // Lowest ids come first, which is insert order; for example, a limit of 50 returns the 50
        // oldest records.
        return query(null, null, "id ASC", String.valueOf(limit));
    }

    public long insertOrReplace(T item) {
        if (item == null) {
            // A null item gives 0, which differs both from real ids, which start at 1, and from
            // the -1 that SQLite returns on failure.
            return 0;
        }
        ContentValues values = new ContentValues();
        // With no id, SQLite generates the next one; with an id, that row is replaced.
        if (getId(item) != null) {
            values.put("id", getId(item));
        }
        long id = replace(values, item);
        // The returned row id becomes the entity's id; the first record in a fresh table, for
        // example, gets 1.
        setId(item, id);
        return id;
    }

    public void deleteInTx(List<T> items) {
        if (items == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T item : items) {
                // Records that were never saved have no id and are passed over.
                if (item != null && getId(item) != null) {
                    delete("id = ?", args(getId(item)));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    void onLoaded(T item, Cursor cursor) {
        // On a first save the JSON was written before the id existed, so the id column is taken
        // over it.
        setId(item, cursor.getLong(cursor.getColumnIndex("id")));
    }
}
