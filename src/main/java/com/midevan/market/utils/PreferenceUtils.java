/*
 * Reads and writes app settings by key in one private SharedPreferences file named "config". Each
 * call looks the file up again through the application context. Setters save asynchronously with
 * apply.
 */
package com.midevan.market.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具：所有键值都保存在同一个 SharedPreferences 文件里。
 */
public class PreferenceUtils {

    private static final String SP_NAME = "config";

    public static SharedPreferences getSp(Context context) {
        // The application context keeps the returned preferences from holding on to a short-lived
        // Activity.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this sees the new value.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * A null value removes the key, so a later getString returns the default.
     */
    public static void setString(Context context, String key, String value) {
        // Like the other setters, this saves asynchronously with apply.
        getSp(context).edit().putString(key, value).apply();
    }
}
