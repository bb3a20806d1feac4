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
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return parse(body.string(), getClass(), JsonCallback.class);
    }

    /**
     * json parsed into the T that the nearest subclass of base on cls's line names (a String T
     * gets json as is).
     */
    @SuppressWarnings("unchecked")
    static <T> T parse(String json, Class<?> cls, Class<?> base) {
        while (cls != null && cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        Type superType = cls == null ? null : cls.getGenericSuperclass();
        Type type = superType instanceof ParameterizedType ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
        if (type == String.class) {
            return (T) json;
        }
        return new Gson().fromJson(json, type);
    }
}
