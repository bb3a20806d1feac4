/*
 * Blocking helpers around one shared OkHttp client with fixed timeouts. get builds a query and
 * post a form body from alternating name/value arguments; both hand the request to call, which
 * checks the HTTP status, parses the body as JSON and checks the code before returning the data
 * element. Because they block on the network they have to run off the Android main thread.
 */
package com.ixneren.readerapi.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.readerapi.network.UrlManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking calls to the shelf and chapter APIs of the app server (base URL from UrlManager). Every
 * answer is {"code":0,"msg":..,"data":..}; anything else is an IOException.
 */
public class ContentApi {

    public static final String SHELF_LIST = "/api/shelf/list";
    public static final String SHELF_ADD = "/api/shelf/add";
    public static final String SHELF_REMOVE = "/api/shelf/remove";
    public static final String CHAPTER_LIST = "/api/book/chapters";
    public static final String CHAPTER_CONTENT = "/api/book/chapter";

    /**
     * A connection not made within 10 seconds, or a read stalled for 20, fails the call with an
     * IOException.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * GET path with the name/value pairs as query; returns "data".
     */
    public static JsonElement get(String path, String... params) throws IOException {
        // HttpUrl.get throws IllegalArgumentException, not IOException, when base URL plus path is
        // not a valid http or https URL.
        HttpUrl.Builder url = HttpUrl.get(UrlManager.getMainUrl() + path).newBuilder();
        // The i + 1 bound drops an unpaired last name: ("bookId", "7", "x") adds only bookId=7.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        return call(new Request.Builder().url(url.build()).build());
    }

    /**
     * POST path with the name/value pairs as form; returns "data" (null when there is none).
     */
    public static JsonElement post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return call(new Request.Builder().url(UrlManager.getMainUrl() + path).post(form.build()).build());
    }

    private static JsonElement call(Request request) throws IOException {
        // try-with-resources closes the response on the success and on every error path.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            JsonObject reply;
            try {
                // A body that is not JSON, or is JSON but not an object, throws at runtime and is
                // turned into an IOException here.
                reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("bad reply " + request.url(), e);
            }
            // A reply without a code counts as refused; the whole reply goes into the exception
            // message.
            if (!reply.has("code") || reply.get("code").getAsInt() != 0) {
                throw new IOException("refused " + request.url() + ": " + reply);
            }
            // Gson's get returns null when "data" is absent and a JsonNull when it is written as
            // null.
            return reply.get("data");
        }
    }
}
