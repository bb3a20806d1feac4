/*
 * Runnable that reads "platform" from the JSON sent by the page, initializes ThirdLoginHelper and
 * starts the login with a ThirdLoginCallback bound to this task and platform. Malformed JSON is
 * only printed, and a missing platform becomes "" through optString.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.utils.ThirdLoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析H5传来的平台参数并发起第三方登录。
 */
class ThirdLoginTask implements Runnable {
    final H5Android host;
    final String json;

    ThirdLoginTask(H5Android h5Host, String content) {
        host = h5Host;
        json = content;
    }

    @Override
    public void run() {
        try {
            JSONObject param = new JSONObject(json);
            String platform = param.optString("platform");
            ThirdLoginHelper.init(host.mContext);
            ThirdLoginHelper.login(host.mContext, platform, new ThirdLoginCallback(this, platform));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
