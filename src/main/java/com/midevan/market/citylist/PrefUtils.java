package com.midevan.market.citylist;

import android.content.Context;

import com.midevan.market.utils.PreferenceUtils;

/**
 * The city picker's preference writes, kept in the app's one preference file.
 */
public class PrefUtils {

    public static void putString(Context context, String key, String value) {
        PreferenceUtils.setString(context, key, value);
    }
}
