/*
 * Handles the string response of a book-info request for BookCommentListActivity. While the
 * activity is not finishing and the body is non-empty, it parses the JSON and reads grade and
 * bookStatue from data.bookVo. It then pushes both values into the activity's header item and asks
 * that item to redraw.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.reader.util.JsonUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BookCommentInfoCallback extends StringCallback {
    final BookCommentListActivity activity;

    BookCommentInfoCallback(BookCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A finishing activity is skipped so its header is not updated while the page is closing.
        if (activity.isFinishing()) {
            return;
        }
        String s = response.body();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(s);

            JSONObject json = JsonUtils.getJSONObject(obj, "data");
            JSONObject detail = JsonUtils.getJSONObject(json, "bookVo");
            // Without a bookVo object the header keeps its current values, and malformed JSON only
            // prints a stack trace.
            if (detail != null) {

                String score = JsonUtils.getString(detail, "grade");
                String status = JsonUtils.getString(detail, "bookStatue");
                activity.detailHeaderItem.setGrade(score);
                activity.detailHeaderItem.setStatus(status);
                activity.detailHeaderItem.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
