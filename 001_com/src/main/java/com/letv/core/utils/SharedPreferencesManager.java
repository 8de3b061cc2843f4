package com.letv.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The application's default SharedPreferences behind static getters and setters. LetvCoreApp
 * creates it when the application starts; until then it is made from ContextProvider on first
 * use.
 */
public class SharedPreferencesManager {
    private static SharedPreferences sPreferences;

    public static synchronized void createInstance(Context context) {
        if (sPreferences == null && context != null) {
            sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    private static SharedPreferences getPreferences() {
        if (sPreferences == null) {
            createInstance(ContextProvider.getApplicationContext());
        }
        return sPreferences;
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
