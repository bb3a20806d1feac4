package com.cysanor.freebook.common;

import com.cysanor.base.okutil.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * Callback of an encoded answer (Base64 of the UTF-8 JSON envelope) that hands the decoded JSON
 * text to onSuccess.
 */
public abstract class StringEncryptCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : JsonEncryptCallback.decode(body.string());
    }
}
