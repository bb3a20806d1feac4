package com.ixneren.reader.search;

import android.view.View;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.network.UrlManager;

import lib.net.http.client.HttpClient;

import org.json.JSONObject;

/**
 * Submit of the membership claim page: sends the claim (the page's id, the SHA-256 of the phone
 * number, never the number itself, and the code) and shows the server's answer.
 */
class SubmitClickListener implements View.OnClickListener {
    static final String CLAIM_PATH = "/api/vip/gift/claim";
    final SearchGiceVipActivity activity;

    SubmitClickListener(SearchGiceVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpClient.<String>post(UrlManager.getMainUrl() + CLAIM_PATH)
                .params("id", activity.id)
                .params("mobile", activity.sha256(activity.searchInput.getText().toString()))
                .params("code", activity.inputEdit.getText().toString().trim())
                .params("uid", String.valueOf(GlobalApp.getInstance().getUserId()))
                .tag(activity)
                .execute(new ClaimCallback());
    }

    /** Shows the server's message, or a network error. */
    static class ClaimCallback extends StringCallback {
        @Override
        public void onSuccess(Response<String> response) {
            try {
                ToastUtil.showToast2(new JSONObject(response.body()).optString("msg"));
            } catch (Exception e) {
                ToastUtil.showToast2("领取失败");
            }
        }

        @Override
        public void onError(Response<String> response) {
            ToastUtil.showToast2("网络异常，请稍后重试");
        }
    }
}
