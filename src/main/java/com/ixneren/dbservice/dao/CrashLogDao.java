/*
 * Binds the generic log queue to the crash_log table, reading and writing each report's id through
 * CrashLog's getter and setter so that generated ids reach the entity.
 */
package com.ixneren.dbservice.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.CrashLog;

/**
 * Crash reports waiting to be sent (table crash_log).
 */
public class CrashLogDao extends LogTableDao<CrashLog> {

    public CrashLogDao(SQLiteOpenHelper helper) {
        super(helper, "crash_log", CrashLog.class);
    }

    @Override
    Long getId(CrashLog item) {
        return item.getId();
    }

    @Override
    void setId(CrashLog item, Long id) {
        item.setId(id);
    }
}
