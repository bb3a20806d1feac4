package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixneren.reader.util.JsonUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The book detail ({"code":0,"data":{"bookVo":{...}}}) of the book being shared: it fills the share
 * card's title, text and picture where the caller left them empty.
 */
class BookDetailCallback extends StringCallback {
    final SocialShareActivity activity;

    BookDetailCallback(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (activity.isFinishing() || activity.shareContent == null || TextUtils.isEmpty(response.body())) {
            return;
        }
        try {
            JSONObject data = JsonUtils.getJSONObject(new JSONObject(response.body()), "data");
            JSONObject book = JsonUtils.getJSONObject(data, "bookVo");
            if (book == null) {
                return;
            }
            ContentValues values = activity.shareContent;
            putIfEmpty(values, "share_bookName", book.optString("bookName"));
            putIfEmpty(values, "share_bookAuthor", book.optString("authorName"));
            putIfEmpty(values, "share_title", book.optString("bookName"));
            putIfEmpty(values, "share_desc", book.optString("introduction"));
            putIfEmpty(values, "share_contenturl", book.optString("bookImg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void putIfEmpty(ContentValues values, String key, String value) {
        if (TextUtils.isEmpty(values.getAsString(key)) && !TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }
}
