/*
 * Writes app log lines under one tag. Debug lines appear only while DebugConfig.DEBUG is true;
 * error lines always appear.
 */
package com.midevan.market.utils;

import android.util.Log;

import com.midevan.market.config.DebugConfig;

/**
 * 日志工具：调试日志只在 DebugConfig.DEBUG 打开时输出，错误日志总是输出。
 */
public class LogUtils {

    private static final String TAG = "market";

    public static void d(String msg) {
        if (DebugConfig.DEBUG) {
            // A null msg is logged as the text "null" instead of being passed to Log as null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
