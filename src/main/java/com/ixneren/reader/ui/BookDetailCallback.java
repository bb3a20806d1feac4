/*
 * Parses a book-detail reply and feeds it into one of two share screens, chosen by the constructor
 * used. The share map is filled only where it is blank, and the read-share screen also gets its
 * title, subtitle and cover.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.ixneren.reader.util.JsonUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The book detail ({"code":0,"data":{"bookVo":{...}}}) of the book being shared: it fills the share
 * card's book name, author, title, text and picture where the caller left them empty; the reader's
 * share sheet also shows the cover, the name and the author.
 */
class BookDetailCallback extends StringCallback {
    /**
     * Common handle used here only for the isFinishing check. Exactly one of the two typed fields
     * below is non-null, fixed by whichever constructor ran.
     */
    final Activity activity;
    final SocialShareActivity shareActivity;
    final SocialReadShareActivity readActivity;

    BookDetailCallback(SocialShareActivity activity) {
        this.activity = activity;
        this.shareActivity = activity;
        this.readActivity = null;
    }

    BookDetailCallback(SocialReadShareActivity activity) {
        this.activity = activity;
        this.shareActivity = null;
        this.readActivity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (activity.isFinishing() || TextUtils.isEmpty(response.body())) {
            return;
        }
        try {
            JSONObject data = JsonUtils.getJSONObject(new JSONObject(response.body()), "data");
            JSONObject book = JsonUtils.getJSONObject(data, "bookVo");
            if (book == null) {
                return;
            }
            ContentValues values = shareActivity != null ? shareActivity.shareContent : readActivity.shareValues;
            if (values != null) {
                // optString yields "" for a missing key, so absent fields never overwrite
                // anything. share_title reuses bookName as its fallback.
                putIfEmpty(values, "share_bookName", book.optString("bookName"));
                putIfEmpty(values, "share_bookAuthor", book.optString("authorName"));
                putIfEmpty(values, "share_title", book.optString("bookName"));
                putIfEmpty(values, "share_desc", book.optString("introduction"));
                putIfEmpty(values, "share_contenturl", book.optString("bookImg"));
            }
            if (readActivity != null) {
                readActivity.titleView.setText(book.optString("bookName"));
                readActivity.subtitleView.setText(book.optString("authorName"));
                // The cover load is skipped for a blank URL, but the name and author above are set
                // even when blank.
                if (!TextUtils.isEmpty(book.optString("bookImg"))) {
                    Glide.with(readActivity).load(book.optString("bookImg")).into(readActivity.coverImage);
                }
            }
        } catch (JSONException e) {
            // A body that is not JSON lands here and leaves both screens unchanged.
            e.printStackTrace();
        }
    }

    private static void putIfEmpty(ContentValues values, String key, String value) {
        // Fills only gaps. With share_desc unset and introduction "abc", share_desc becomes "abc".
        // An existing share_title "My pick" stays even when bookName differs.
        if (TextUtils.isEmpty(values.getAsString(key)) && !TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }
}
