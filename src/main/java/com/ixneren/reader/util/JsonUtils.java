package com.ixneren.reader.util;

import org.json.JSONObject;

/** Null-safe reads from org.json objects. */
public class JsonUtils {

    /** The object under key, or null (also for a null parent). */
    public static JSONObject getJSONObject(JSONObject parent, String key) {
        return parent == null ? null : parent.optJSONObject(key);
    }

    /** The value under key as text, or "" (also for a null parent). */
    public static String getString(JSONObject parent, String key) {
        return parent == null ? "" : parent.optString(key, "");
    }
}
