package com.ixneren.readerapi.utils;

import android.content.Context;

/**
 * Fills the app's parameters into an ad's landing link: a link ending in "&md=" gets the device id.
 */
public class AdUrlHelper {

    public static String fillUrlParams(Context context, String url) {
        if (url == null || !url.endsWith("&md=")) {
            return url;
        }
        return url + NetworkUtils.getDeviceId(context);
    }
}
