package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.readerapi.network.UrlManager;

import java.lang.reflect.Type;

import lib.net.http.client.HttpClient;

/**
 * The book-store requests of the presenters: GET base URL + path with the given key/value
 * parameters; the "data" of a {code,msg,data} reply is parsed into the given type. Replies
 * arrive on the main thread.
 */
public final class StoreApi {

    public interface Result<T> {
        /** data is null when the request failed or the server refused it. */
        void onResult(T data);
    }

    private static final Gson GSON = new Gson();

    private StoreApi() {
    }

    public static <T> void get(String path, final Type type, final Result<T> result, Object... params) {
        GetRequest<String> request = HttpClient.get(UrlManager.getMainUrl() + path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) {
                continue;
            }
            request.params(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result.onResult(StoreApi.<T>parse(response.body(), type));
            }

            @Override
            public void onError(Response<String> response) {
                result.onResult(null);
            }
        });
    }

    private static <T> T parse(String body, Type type) {
        try {
            JsonObject root = new JsonParser().parse(body).getAsJsonObject();
            if (root.get("code").getAsInt() != 0) {
                return null;
            }
            JsonElement data = root.get("data");
            return data == null || data.isJsonNull() ? null : GSON.<T>fromJson(data, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
