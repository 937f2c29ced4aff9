/*
 * Static helpers that show short messages, either as platform toasts or through the CustomToast
 * singleton. Every outer helper uses BaseApplication's context and ignores its context argument.
 * Overloads that take an int resolve it as a string resource. The nested ChangePwToastUtil instead
 * builds a centred custom-layout toast with the caller's context and keeps it so it can be
 * cancelled.
 */
package com.midevan.market.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.view.toast.CustomToast;

public class ToastUtils {

    public static void showLoginSuccess(Context context) {
        Toast.makeText(BaseApplication.getContext(), "登陆成功", Toast.LENGTH_SHORT).show();
    }

    public static void showNeedLogin(Context context) {
        Toast.makeText(BaseApplication.getContext(), "请先登陆哦", Toast.LENGTH_SHORT).show();
    }

    public static void showNetError(Context context) {
        Toast.makeText(BaseApplication.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLoginToast(Context context) {
        Toast.makeText(BaseApplication.getContext(), "还未登录哦", Toast.LENGTH_SHORT).show();
    }

    public static void showAnchuToast(Context context, String message) {
        CustomToast.getInstance().show(BaseApplication.getContext(), message);
    }

    /**
     * The resource is resolved to text first because CustomToast.show is called with a String
     * here.
     */
    public static void showAnchuToast(Context context, int message) {
        CustomToast.getInstance().show(BaseApplication.getContext(), BaseApplication.getContext().getString(message));
    }

    public static void showAnchuToast(Context context, String message, int duration) {
        CustomToast.getInstance().show(BaseApplication.getContext(), message, duration);
    }

    /**
     * Same as the string form but with a caller-given duration, passed to CustomToast untouched.
     */
    public static void showAnchuToast(Context context, int message, int duration) {
        CustomToast.getInstance().show(BaseApplication.getContext(), BaseApplication.getContext().getString(message), duration);
    }

    /**
     * Toast with the change-password success icon and text, closed by closeToast.
     */
    public static class ChangePwToastUtil {
        /**
         * Holds the last toast shown so closeToast can cancel it; it is null until showToast runs,
         * so closeToast before that throws NullPointerException.
         */
        Toast toast;
        private int mImage;
        private String mText;

        private final int TOAST_TIME = 1000;

        /**
         * The icon and text come from the resource and literal set below, and the layout is
         * inflated with the passed context, not the application one.
         */
        @SuppressWarnings("unused")
        public void showToast(Context context, int image, String text) {
            View toastRoot = View.inflate(context, R.layout.toast_cunstom, null);
            ((ImageView) toastRoot.findViewById(R.id.tvImageToast)).setImageResource(R.drawable.icon_change_succeed);
            ((TextView) toastRoot.findViewById(R.id.tvTextToast)).setText("修改账户密码成功");
            toast = new Toast(context);
            // Centred on screen with no offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        }

        @SuppressWarnings("unused")
        public void closeToast() {
            toast.cancel();
        }
    }
}
