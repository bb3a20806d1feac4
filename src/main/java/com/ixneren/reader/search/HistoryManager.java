package com.ixneren.reader.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local search history: the last keywords searched, newest first, kept in preferences.
 */
public class HistoryManager {

    private static final String PREFS = "search_history";
    private static final String KEY = "keywords";
    /** Keywords are joined with this character, which the search box does not let through. */
    private static final String SEPARATOR = "\n";
    private static final int MAX = 20;

    private static final HistoryManager INSTANCE = new HistoryManager();

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The keywords, newest first; never null. */
    public List<String> getHistories() {
        String saved = prefs().getString(KEY, "");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            list.addAll(Arrays.asList(saved.split(SEPARATOR)));
        }
        return list;
    }

    /** Puts the keyword first (moving it when it is already there); blank keywords are ignored. */
    public void add(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        String word = keyword.trim().replace(SEPARATOR, " ");
        List<String> list = getHistories();
        list.remove(word);
        list.add(0, word);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        prefs().edit().putString(KEY, TextUtils.join(SEPARATOR, list)).apply();
    }

    public void clear() {
        prefs().edit().remove(KEY).apply();
    }
}
