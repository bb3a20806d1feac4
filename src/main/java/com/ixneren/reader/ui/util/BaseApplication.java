package com.ixneren.reader.ui.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixneren.dbservice.entity.AccountData;

/**
 * Base of the Application: keeps the signed-in account. The account is stored as JSON in the
 * private preferences, so it survives a restart; null means nobody is signed in.
 */
public abstract class BaseApplication extends Application {

    private static final String ACCOUNT_PREFS = "account_prefs";
    private static final String KEY_ACCOUNT = "account_data";

    private AccountData accountData;

    public AccountData getAccountData() {
        if (accountData == null) {
            String json = getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
            if (!TextUtils.isEmpty(json)) {
                accountData = new Gson().fromJson(json, AccountData.class);
            }
        }
        return accountData;
    }

    /**
     * Saves the account (null signs out).
     */
    public void saveAccountData(AccountData data) {
        accountData = data;
        SharedPreferences.Editor editor = getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE).edit();
        if (data == null) {
            editor.remove(KEY_ACCOUNT);
        } else {
            editor.putString(KEY_ACCOUNT, new Gson().toJson(data));
        }
        editor.apply();
    }
}
