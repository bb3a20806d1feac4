/*
 * Sends the welfare HTTP calls and reduces every outcome to exactly one Reply call. get() and
 * post() join the path to the main URL and run the request with an EnvelopeCallback. That callback
 * parses the body and decides between onData and onFail. Transport errors, bodies that are not
 * JSON objects and non-zero codes all end in onFail, so a caller needs only the two Reply methods.
 */
package com.ixneren.welfare.mvp.presenter;

import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;

import lib.net.http.client.HttpClient;

/**
 * The welfare requests of both presenters: the usual parameters (appName, uid, vcode, version,
 * platform) go with every call, the encoded answer envelope {code,msg,data} is unpacked, and code 0
 * hands data on.
 */
final class WelfareApi {

    /**
     * A single Gson that the presenters use to turn an answer's data into entity classes.
     */
    static final Gson GSON = new Gson();

    interface Reply {
        void onData(JsonElement data);

        void onFail(int code, String msg);
    }

    private WelfareApi() {
    }

    /**
     * -1 stands in the uid when no account data is present, so every request still carries a uid.
     */
    static String uid() {
        return String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId());
    }

    /**
     * A new HttpParams on each call, so callers can add their own keys without touching other
     * requests.
     */
    static HttpParams params() {
        HttpParams params = new HttpParams();
        params.put("appName", "jcyd");
        params.put("platform", "android");
        params.put("uid", uid());
        params.put("vcode", GlobalApp.getInstance().getVersionCode());
        params.put("version", GlobalApp.getInstance().getVersionName());
        return params;
    }

    static void get(String path, HttpParams params, Reply reply) {
        HttpClient.<String>get(UrlManager.getMainUrl() + path).params(params).execute(new EnvelopeCallback(reply));
    }

    static void post(String path, HttpParams params, Reply reply) {
        HttpClient.<String>post(UrlManager.getMainUrl() + path).params(params).execute(new EnvelopeCallback(reply));
    }

    private static class EnvelopeCallback extends JsonEncryptCallback<String> {
        private final Reply reply;

        EnvelopeCallback(Reply reply) {
            this.reply = reply;
        }

        @Override
        public void onSuccess(Response<String> response) {
            JsonObject envelope;
            try {
                // A body that is not JSON, or is JSON but not an object, throws here. It is
                // reported as onFail(-1, null), the same as a transport error.
                envelope = new JsonParser().parse(response.body()).getAsJsonObject();
            } catch (RuntimeException e) {
                reply.onFail(-1, null);
                return;
            }
            // A missing code counts as -1, so only an explicit 0 delivers data. For example,
            // {"code":0,"data":{…}} calls onData with the inner object, while {"code":5,"msg":"x"}
            // calls onFail(5, "x").
            int code = envelope.has("code") ? envelope.get("code").getAsInt() : -1;
            if (code == 0) {
                reply.onData(envelope.get("data"));
            } else {
                reply.onFail(code, envelope.has("msg") ? envelope.get("msg").getAsString() : null);
            }
        }

        @Override
        public void onError(Response<String> response) {
            // Network and HTTP errors carry no server code or message, so -1 and null are passed,
            // matching an unparsable body.
            reply.onFail(-1, null);
        }
    }
}
