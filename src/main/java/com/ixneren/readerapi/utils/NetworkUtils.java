package com.ixneren.readerapi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;

import java.util.UUID;

/**
 * Device, screen and network helpers of the app.
 */
public class NetworkUtils {

    private static String oaid = "";

    /**
     * Whether the app can talk to its server now. The callers use it as the gate for every server
     * request (a false answer shows the "no network" views), so it checks the active connection.
     */
    public static boolean isLoggedIn() {
        ConnectivityManager manager = (ConnectivityManager) GlobalApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Screen width and height in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics metrics = GlobalApp.getInstance().getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth() {
        return getScreenSize().first;
    }

    public static int getScreenHeight() {
        return getScreenSize().second;
    }

    public static int getStatusBarHeight() {
        int id = GlobalApp.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? GlobalApp.getInstance().getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * GlobalApp.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The device id sent to the server: the Android id, or the app's own UUID when there is none.
     */
    public static String getDeviceId() {
        return getDeviceId(GlobalApp.getInstance());
    }

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getUUID() : androidId;
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(GlobalApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * A random id made once per install and kept in AppPrefs.
     */
    public static String getUUID() {
        String uuid = AppPrefs.getInstance().getAndroidUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppPrefs.getInstance().setAndroidUuid(uuid);
        }
        return uuid;
    }

    /**
     * The app holds no phone-state permission, so there is no IMEI.
     */
    public static String getImei() {
        return "";
    }

    /**
     * Apps cannot read the hardware address; Android answers this fixed value.
     */
    public static String getMacAddress() {
        return "02:00:00:00:00:00";
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String value) {
        oaid = value == null ? "" : value;
    }

    public static String getUserAgent() {
        String agent = AppPrefs.getInstance().getUserAgent();
        if (TextUtils.isEmpty(agent)) {
            agent = System.getProperty("http.agent", "");
            AppPrefs.getInstance().setUserAgent(agent);
        }
        return agent;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            GlobalApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
