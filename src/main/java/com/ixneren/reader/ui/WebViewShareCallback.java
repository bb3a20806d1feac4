/*
 * Handles commands from a WebViewActivity page. Share configuration from the page is stored in the
 * activity's extraParams and hasLoaded fields and toggles the title bar share icon.
 * WebViewTitleBarListener later reads those fields. A share request from the page opens
 * SocialShareActivity with a fixed app-share entry. Page title updates go to the title bar, and a
 * close request finishes the activity after first starting FrameActivity when the page came from a
 * push.
 */
package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.JsCommandHandler;
import com.common.libraries.log.LogUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewShareCallback extends JsCommandHandler {

    WebViewShareCallback(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    final WebViewActivity activity;

    @Override
    public void onShareConfig(final String config) {
        // Non-empty config with isShow true replaces extraParams, sets hasLoaded and shows the
        // share icon. isShow false or malformed JSON leaves the previous state unchanged. Only
        // empty config clears hasLoaded and shows a transparent icon.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject result = new JSONObject(config);
                boolean isShow = result.optBoolean("isShow");
                if (isShow) {
                    activity.extraParams = new ContentValues();
                    activity.extraParams.put("share_type", "quGame");
                    activity.extraParams.put("share_title", result.optString("share_title"));
                    activity.extraParams.put("share_desc", result.optString("share_desc"));
                    activity.extraParams.put("share_contenturl", result.optString("share_contenturl"));
                    activity.extraParams.put("share_targeturl", result.optString("share_targeturl"));
                    // share_id comes from the activity's adId, not from the page JSON.
                    activity.extraParams.put("share_id", activity.adId);
                    activity.hasLoaded = true;
                    activity.titleBar.setRightDrawable(R.drawable.ic_common_share_1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.hasLoaded = false;
            activity.titleBar.setRightDrawable(R.drawable.transparent_drawable);
        }
    }

    @Override
    public void onShare(Uri uri, Set<String> keys) {
        // keys must be non-null; each query parameter is only logged.
        for (String key : keys) {
            LogUtils.debug("shareQugame", "\n" + key + "::" + uri.getQueryParameter(key));
        }
        // This entry ignores the page's parameters and uses fixed strings. The logo drawable's
        // resource id is stored as share_contenturl.
        ContentValues shareEntry = new ContentValues();
        shareEntry.put("share_title", activity.getString(R.string.share_entry_title));
        shareEntry.put("share_desc", activity.getString(R.string.share_entry_text));
        shareEntry.put("share_contenturl", R.drawable.share_read_app_logo);
        shareEntry.put("share_targeturl", "https://sj.qq.com/myapp/detail.htm?apkName=com.mfyueduqi.book");

        Intent shareIntent = new Intent(new Intent(activity,
                SocialShareActivity.class));
        shareIntent.putExtra("share", "h5Web");
        shareIntent.putExtra("content_value", shareEntry);
        // Request code 200 marks shares started by the page, while the title bar share button uses
        // 100.
        activity.startActivityForResult(shareIntent, 200);
        activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_silent);
    }

    @Override
    public void onReceivedTitle(final String title) {
        // An empty title leaves the current title bar text in place.
        if (!TextUtils.isEmpty(title)) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onClose() {
        // For push-opened pages, FrameActivity is started with NEW_TASK and CLEAR_TOP before this
        // activity finishes.
        if (activity.fromPush) {
            Intent intent = new Intent(activity, FrameActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
