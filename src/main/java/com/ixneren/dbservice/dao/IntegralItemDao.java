/*
 * Stores earn-integral tasks keyed by task id, with the full task kept as JSON. A single save
 * replaces any row with the same id. insertMuchItems wraps many saves in one transaction, so a
 * batch that throws leaves the table unchanged. deleteIntegralItem uses the deleted row count to
 * report whether anything was removed.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.EarnIntegralItem;

import java.util.List;

/**
 * Earn-integral tasks (table earn_integral_item), keyed by task id.
 */
public class IntegralItemDao extends BaseDao<EarnIntegralItem> {

    private static final String BY_ID = "id = ?";

    public IntegralItemDao(SQLiteOpenHelper helper) {
        super(helper, "earn_integral_item", EarnIntegralItem.class);
    }

    public EarnIntegralItem loadEarnItem(String taskId) {
        return queryOne(BY_ID, args(taskId), null);
    }

    public List<EarnIntegralItem> loadAll() {
        return query(null, null, null, null);
    }

    public boolean isExistIntegralItem(String taskId) {
        return exists(BY_ID, args(taskId));
    }

    public void insertOrUpdateIntegralItem(EarnIntegralItem item) {
        // Items without an id are skipped, also inside a batch.
        if (item == null || item.getId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        replace(values, item);
    }

    public void insertMuchItems(List<EarnIntegralItem> items) {
        if (items == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (EarnIntegralItem item : items) {
                insertOrUpdateIntegralItem(item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean deleteIntegralItem(String id) {
        // True only when a row with this id existed.
        return delete(BY_ID, args(id)) > 0;
    }

    public void deleteAll() {
        // A null where clause removes every row.
        delete(null, null);
    }
}
