/*
 * Builds the TrackApi that TrackManager uses: an OkHttp client carrying HeaderInterceptor,
 * 30-second connect and read timeouts and retry on connection failure, wrapped in a Retrofit
 * instance with a Gson converter that is created on the first getService call.
 */
package com.calsalix.lib_track;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TrackServiceFactory {

    public static final long READ_TIMEOUT_SECONDS = 30;
    public static final long CONNECT_TIMEOUT_SECONDS = 30;

    private Retrofit retrofit;

    public OkHttpClient createHttpClient() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        return new OkHttpClient()
                .newBuilder()
                .addInterceptor(headerInterceptor)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public void initRetrofit() {
        // The base URL comes from the reader.server.url system property, else the built-in
        // address, with /api/dataplatform/ appended; since TrackApi paths begin with a slash,
        // Retrofit resolves them from the host root, not under that suffix.
        retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(System.getProperty("reader.server.url", "http://203.0.113.10:9007") + "/api/dataplatform/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    public TrackApi getService(Class<TrackApi> service) {
        if (retrofit == null) {
            initRetrofit();
        }
        return retrofit.create(service);
    }
}
