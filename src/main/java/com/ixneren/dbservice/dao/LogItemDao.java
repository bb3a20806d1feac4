/*
 * Binds the generic log queue to the log_item table, reading and writing each entry's id through
 * LogItem's getter and setter so that generated ids reach the entity.
 */
package com.ixneren.dbservice.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.LogItem;

/**
 * Analytics logs waiting to be sent (table log_item).
 */
public class LogItemDao extends LogTableDao<LogItem> {

    public LogItemDao(SQLiteOpenHelper helper) {
        super(helper, "log_item", LogItem.class);
    }

    @Override
    Long getId(LogItem item) {
        return item.getId();
    }

    @Override
    void setId(LogItem item, Long id) {
        item.setId(id);
    }
}
