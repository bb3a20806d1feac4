package com.ixneren.readerapi.utils;

import android.content.Context;

/**
 * Signs in with a third-party account (platform "weixin" or "qq"). The sign-in SDKs are not
 * part of this build, so every attempt ends as cancelled by the user (error code 1).
 */
public class ThirdLoginHelper {

    /** errorCode: 0 success (with the result), 1 cancelled, 3 the platform's app is missing. */
    public interface Callback {
        void onResult(int errorCode, AuthResult result);
    }

    public static void init(Context context) {
    }

    public static void login(Context context, String platform, Callback callback) {
        callback.onResult(1, null);
    }
}
