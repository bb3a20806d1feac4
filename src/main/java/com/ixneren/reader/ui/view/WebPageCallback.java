package com.ixneren.reader.ui.view;

import android.content.ContentValues;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commands of the page shown in StartNewWebActivity: share settings, title and close.
 */
class WebPageCallback extends JsCommandHandler {

    final StartNewWebActivity activity;

    WebPageCallback(StartNewWebActivity activity) {
        this.activity = activity;
    }

    /**
     * isShow true keeps the share fields for the title bar's share button; an empty config turns
     * sharing off. Bad JSON changes nothing.
     */
    @Override
    public void onShareConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            activity.isLoaded = false;
            activity.contentValues = null;
            return;
        }
        try {
            JSONObject result = new JSONObject(config);
            if (result.optBoolean("isShow")) {
                ContentValues values = new ContentValues();
                values.put("share_title", result.optString("share_title"));
                values.put("share_desc", result.optString("share_desc"));
                values.put("share_contenturl", result.optString("share_contenturl"));
                values.put("share_targeturl", result.optString("share_targeturl"));
                activity.contentValues = values;
                activity.isLoaded = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The page's title becomes the title bar's, unless the screen was opened with its own title. */
    @Override
    public void onReceivedTitle(String title) {
        if (TextUtils.isEmpty(activity.extraTitle) && !TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
