package com.cysanor.freebook.common;

import android.util.Base64;

import com.cysanor.base.okutil.callback.AbsCallback;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

/**
 * Callback of the encoded task and coin answers: the body is the Base64 form of the UTF-8 JSON
 * envelope. It is decoded, then parsed with Gson into the T the subclass names
 * (JsonEncryptCallback<String> hands the decoded JSON over as is).
 */
public abstract class JsonEncryptCallback<T> extends AbsCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String json = decode(body.string());
        Type type = resultType();
        if (type == String.class) {
            return (T) json;
        }
        return new Gson().fromJson(json, type);
    }

    static String decode(String body) {
        return new String(Base64.decode(body.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The T of the nearest subclass that names it. */
    private Type resultType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != JsonEncryptCallback.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls == null ? null : cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
