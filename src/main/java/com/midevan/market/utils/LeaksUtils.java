package com.midevan.market.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * InputMethodManager 泄漏修复：清掉它仍然引用着的、已经离开窗口的 View。
 */
public class LeaksUtils {

    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    /**
     * Views still attached to a window are left alone. Fields a platform version does not have
     * are skipped.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : VIEW_FIELDS) {
            try {
                // These are private framework fields read by reflection. A missing name throws
                // NoSuchFieldException, caught below, and the loop goes on.
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // A null window token means the view is detached. Only such views are cleared, so
                // the view a live window is serving stays in place.
                if (value instanceof View && ((View) value).getWindowToken() == null) {
                    field.set(imm, null);
                }
            } catch (NoSuchFieldException e) {
                // not present on this platform version
            } catch (Exception e) {
                // Any other reflection failure is only logged, and the next field is still tried.
                e.printStackTrace();
            }
        }
    }
}
