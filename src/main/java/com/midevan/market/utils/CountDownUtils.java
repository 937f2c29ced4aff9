package com.midevan.market.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：同一个 View 在冷却的秒数内再次点击时 clickable 返回 false。
 */
public class CountDownUtils {

    private static CountDownUtils instance;

    /**
     * The view of the last accepted click; callers clear it when their screen goes away.
     */
    public View mView;
    private long lastClickTime;
    private int coolDownSeconds;

    private CountDownUtils() {
    }

    public static synchronized CountDownUtils getInstance() {
        if (instance == null) {
            instance = new CountDownUtils();
        }
        return instance;
    }

    /**
     * Accepts the click and starts a cool-down of the given seconds for this view, unless the
     * same view is still cooling down from its previous accepted click.
     */
    public boolean clickable(int seconds, View view) {
        long now = SystemClock.elapsedRealtime();
        // Only the view of the last accepted click is blocked; any other view is always accepted
        // and replaces it. Example: after clickable(2, v), v is refused for 2000 ms.
        if (view == mView && now - lastClickTime < coolDownSeconds * 1000L) {
            return false;
        }
        mView = view;
        lastClickTime = now;
        // The cool-down comes from the accepted click, so a refused click's seconds never extend
        // it.
        coolDownSeconds = seconds;
        return true;
    }
}
