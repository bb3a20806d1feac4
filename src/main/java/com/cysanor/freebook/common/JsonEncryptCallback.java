package com.cysanor.freebook.common;

import android.util.Base64;

import com.cysanor.base.okutil.callback.AbsCallback;

import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

/**
 * Callback of the encoded task and coin answers: the body is the Base64 form of the UTF-8 JSON
 * envelope. It is decoded, then parsed with Gson into the T the subclass names
 * (JsonEncryptCallback<String> hands the decoded JSON over as is).
 */
public abstract class JsonEncryptCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return JsonCallback.parse(decode(body.string()), getClass(), JsonEncryptCallback.class);
    }

    static String decode(String body) {
        return new String(Base64.decode(body.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
