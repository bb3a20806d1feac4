// Stands in for the HTTP wrapper's request builder (the OkGo library copied under this package):
// collects parameters, headers and a tag, then runs the request on OkHttp.
package com.cysanor.base.okutil.request.base;

import com.cysanor.base.okutil.adapter.Call;
import com.cysanor.base.okutil.callback.AbsCallback;
import com.cysanor.base.okutil.convert.Converter;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import lib.net.http.client.HttpClient;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;
    private Converter<? extends T> converter;

    protected Request(String url) {
        this.url = url;
    }

    /** "GET" or "POST". */
    protected abstract String method();

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** Tag for HttpClient.cancelTag. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Converter used by adapt(). */
    public R converter(Converter<? extends T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** A synchronous call that converts with the converter given above. */
    public Call<T> adapt() {
        return new Call<T>() {
            @Override
            public Response<T> execute() throws Exception {
                try (okhttp3.Response raw = HttpClient.getInstance().newCall(build()).execute()) {
                    if (!raw.isSuccessful()) {
                        return Response.error(new IOException("HTTP " + raw.code()));
                    }
                    return Response.success((T) converter.convertResponse(raw));
                } catch (IOException e) {
                    return Response.error(e);
                } catch (Throwable e) {
                    return Response.error(e);
                }
            }
        };
    }

    /** Runs the request in the background; the callback answers on the main looper. */
    public void execute(AbsCallback<? extends T> callback) {
        HttpClient.getInstance().enqueue(build(), callback);
    }

    /** The OkHttp request: parameters go in the query for GET and as a form body for POST. */
    protected okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        HttpHeaders all = new HttpHeaders();
        all.put(HttpClient.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> header : all.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("GET".equals(method())) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    urlBuilder.addQueryParameter(entry.getKey(), value);
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return builder.url(url).post(form.build()).build();
    }
}
