package com.ixneren.reader.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.ToastUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

/**
 * The answer to a finished share task ({"code":0,"msg":...}): a message the server sends with a
 * success is shown while the share screen is still there.
 */
class ShareTaskCallback extends StringCallback {
    final Activity activity;

    ShareTaskCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject reply = new JSONObject(response.body());
            String msg = reply.optString("msg");
            if (reply.optInt("code", -1) == 0 && !TextUtils.isEmpty(msg) && !"ok".equals(msg) && !activity.isFinishing()) {
                ToastUtil.showToast2(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
