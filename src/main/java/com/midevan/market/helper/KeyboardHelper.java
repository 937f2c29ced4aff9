package com.midevan.market.helper;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * 软键盘工具: 记住当前显示的页面(BaseActivity.onResume 时登记), 隐藏它的软键盘
 */
public class KeyboardHelper {
    private static KeyboardHelper instance;
    private WeakReference<Activity> currentActivity;

    private KeyboardHelper() {
    }

    public static synchronized KeyboardHelper getInstance() {
        if (instance == null) {
            instance = new KeyboardHelper();
        }
        return instance;
    }

    /**
     * 登记当前显示的页面
     */
    public void attach(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * 隐藏当前页面的软键盘
     */
    public void hideSoftKeyboard() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        IBinder token = focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }
}
