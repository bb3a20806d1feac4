package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local sign-in settings: the sign-in cycle number per account id (key = the uid, -1 without an
 * account; 1 until the server names one) and plain flags such as "is_sign_in_tip".
 */
public class SignCycleStore {
    private final SharedPreferences prefs;

    private SignCycleStore(Context context) {
        prefs = context.getSharedPreferences("sign_cycle", Context.MODE_PRIVATE);
    }

    /** A view on the current application's preferences. */
    public static SignCycleStore getInstance() {
        return new SignCycleStore(GlobalApp.getInstance());
    }

    public int getCycleNo(String uid) {
        return getInt(uid);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 1);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
