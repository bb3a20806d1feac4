/*
 * Adds device-identity headers to each request of the track HTTP client: on every call it reads
 * the shared HeadConfig from the TrackManager singleton, copies nine of its fields into same-named
 * headers, and passes the rebuilt request down the chain.
 */
package com.calsalix.lib_track;

import android.util.Log;

import com.calsalix.lib_track.bean.HeadConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 配置公共 Header
 */
public class HeaderInterceptor implements Interceptor {

    private static final String LOG_TAG = "Track-HeaderIntercept";

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        builder.method(original.method(), original.body());
        // Read per request rather than cached, so values that reportDeviceInfo fills in reach
        // every later request, including the open-config request it starts itself.
        HeadConfig headConfig = TrackManager.getInstance().getDeviceInfo();
        if (headConfig != null) {
            // addHeader appends, so a header of the same name already on the request is kept
            // alongside rather than replaced.
            builder.addHeader("channel", headConfig.getChannel());
            builder.addHeader("deviceId", headConfig.getDeviceId());
            builder.addHeader("packageName", headConfig.getPackageName());
            builder.addHeader("oaid", headConfig.getOaid());
            builder.addHeader("imei", headConfig.getImei());
            builder.addHeader("deviceType", headConfig.getDeviceType());
            builder.addHeader("osVersion", headConfig.getOsVersion());
            builder.addHeader("androidVersionCode", headConfig.getAndroidVersionCode());
            builder.addHeader("androidSysVersion", headConfig.getAndroidSysVersion());
            Log.d(LOG_TAG, "intercept: " + headConfig.getOaid());
        }
        Request request = builder.build();
        return chain.proceed(request);
    }

}
