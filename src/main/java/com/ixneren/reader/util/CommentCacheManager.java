package com.ixneren.reader.util;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixneren.dbservice.aidl.DbServiceInterface;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.ui.util.GlobalApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Last shown comment list of each topic key and sort (a list without sort is kept under sort 0):
 * in memory and, through the DB service, in the comment table (book_id = key, chapter_id = sort,
 * level = page, content = the list as JSON), so a screen opened again shows it at once.
 */
public class CommentCacheManager {

    private static final CommentCacheManager INSTANCE = new CommentCacheManager();
    private static final Gson GSON = new Gson();

    private final Map<String, CommentCacheBean> memory = new HashMap<>();

    public static CommentCacheManager getInstance() {
        return INSTANCE;
    }

    public CommentCacheBean getCache(String key) {
        return getCache(key, 0);
    }

    /** The cached list of key and sort, or null. */
    public synchronized CommentCacheBean getCache(String key, int sort) {
        CommentCacheBean bean = memory.get(key + "#" + sort);
        if (bean != null) {
            return bean;
        }
        DbServiceInterface db = GlobalApp.getDbService();
        if (db == null) {
            return null;
        }
        try {
            String json = db.getCachedComment(key, String.valueOf(sort));
            if (json == null) {
                return null;
            }
            JsonArray rows = new JsonParser().parse(json).getAsJsonArray();
            if (rows.size() == 0) {
                return null;
            }
            JsonElement content = rows.get(0).getAsJsonObject().get("content");
            bean = content == null ? null : GSON.fromJson(content.getAsString(), CommentCacheBean.class);
        } catch (RemoteException | RuntimeException e) {
            return null;
        }
        if (bean != null) {
            memory.put(key + "#" + sort, bean);
        }
        return bean;
    }

    public void saveCache(String key, List<CommentBean> list, int total, int page, boolean changedHere) {
        save(key, 0, list, total, page, true);
    }

    public void saveCache(String key, List<CommentBean> list, int total, int page, int sort, boolean changedHere) {
        save(key, sort, list, total, page, true);
    }

    public void saveCache(String key, List<CommentBean> list, int total, int page, boolean hasMore, boolean changedHere) {
        save(key, 0, list, total, page, hasMore);
    }

    private synchronized void save(String key, int sort, List<CommentBean> list, int total, int page, boolean hasMore) {
        CommentCacheBean bean = new CommentCacheBean(new ArrayList<>(list), total, page, hasMore);
        memory.put(key + "#" + sort, bean);
        DbServiceInterface db = GlobalApp.getDbService();
        if (db == null) {
            return;
        }
        try {
            db.updateComments(key, String.valueOf(sort), 0, GSON.toJson(bean));
        } catch (RemoteException e) {
            // the memory copy still serves this run
        }
    }
}
