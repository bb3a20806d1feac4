/*
 * Stores shelf groups in the table shelf_book_group through the inherited BaseDao helpers, and
 * matches rows on group_id. Writes go through insertOrReplace, which skips a null group or a group
 * without an id. Deletes match on group_id, and deleteInTx runs many of them inside one
 * transaction. Lists come back ordered by create_time, oldest first, and
 * loadGroupsWithoutReCommend leaves out the row whose id is ShelfBookDao.RECOMMEND_GROUP_ID.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.ShelfBookGroup;

import java.util.List;

/**
 * Shelf groups (table shelf_book_group), oldest first.
 */
public class ShelfBookGroupDao extends BaseDao<ShelfBookGroup> {

    private static final String BY_ID = "group_id = ?";
    private static final String ORDER = "create_time ASC";

    public ShelfBookGroupDao(SQLiteOpenHelper helper) {
        super(helper, "shelf_book_group", ShelfBookGroup.class);
    }

    /**
     * Has the same effect as insertOrReplace, so a group with an existing group_id has its row
     * replaced rather than duplicated.
     */
    public void insertOrUpdateGroup(ShelfBookGroup group) {
        insertOrReplace(group);
    }

    public void insertOrReplace(ShelfBookGroup group) {
        if (group == null || group.getGroupId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("group_id", group.getGroupId());
        values.put("group_name", group.getGroupName());
        values.put("create_time", group.getGroupCreateTime());
        // Only group_id, group_name and create_time are put in the values, so any other field of
        // ShelfBookGroup is not stored by this call.
        replace(values, group);
    }

    public void delete(ShelfBookGroup group) {
        if (group != null && group.getGroupId() != null) {
            delete(BY_ID, args(group.getGroupId()));
        }
    }

    /**
     * A null array throws at the loop. Null elements and groups without an id are skipped by
     * delete(group).
     */
    public void deleteInTx(ShelfBookGroup[] groups) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (ShelfBookGroup group : groups) {
                delete(group);
            }
            // If any delete throws, this line is never reached, so endTransaction ends the
            // transaction unmarked and its deletes are rolled back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<ShelfBookGroup> loadAll() {
        return query(null, null, ORDER, null);
    }

    public ShelfBookGroup loadGroup(String groupId) {
        return queryOne(BY_ID, args(groupId), null);
    }

    public List<ShelfBookGroup> loadGroupsWithoutReCommend() {
        return query("group_id != ?", args(ShelfBookDao.RECOMMEND_GROUP_ID), ORDER, null);
    }

    /**
     * The name is compared with SQL "=", so it must match the stored group_name exactly under the
     * column's collation.
     */
    public boolean isExistGroupbyName(String name) {
        return exists("group_name = ?", args(name));
    }

    public boolean isExistGroupbyId(String groupId) {
        return exists(BY_ID, args(groupId));
    }
}
