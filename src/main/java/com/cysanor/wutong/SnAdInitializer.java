/*
 * Builds an SNAdConfig from a fixed app id and the user id in args[3], with debug off. It passes
 * the config to SNAdSdk at attach time, and context must be an Application.
 */
package com.cysanor.wutong;

import android.app.Application;
import android.content.Context;

import com.sntech.ads.SNAdConfig;
import com.sntech.ads.SNAdSdk;

public class SnAdInitializer {

    public void initialize(Context context, String... args) {

        SNAdConfig.Builder builder =
                SNAdConfig.Builder.newBuilder()
                .withAppId("YOUR_APP_ID")/*媒体ID*/
                .withUserId(args[3])
                .withDebug(false);

        SNAdSdk.onApplicationAttachBaseContext((Application) context, builder.build());
    }
}
