// The app's JSON callback on the HTTP wrapper (com.cysanor.base.okutil): the body is
// parsed with Gson into the type the subclass names (JsonCallback<String> hands the body over as is).
package com.cysanor.freebook.common;

import com.cysanor.base.okutil.callback.AbsCallback;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String json = body.string();
        Type type = resultType();
        if (type == String.class) {
            return (T) json;
        }
        return new Gson().fromJson(json, type);
    }

    /** The T of the nearest subclass that names it. */
    private Type resultType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != JsonCallback.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls == null ? null : cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
