package com.midevan.market.view.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 应用样式的提示: 屏幕中间的圆角深色框, 新提示会替换还在显示的旧提示.
 */
public class CustomToast {
    private static final int BACKGROUND_COLOR = 0xCC000000;
    private static final int CORNER_DP = 6;
    private static final int PADDING_H_DP = 16;
    private static final int PADDING_V_DP = 10;
    private static final int TEXT_SIZE_SP = 14;

    private static CustomToast instance;
    private Toast toast;

    private CustomToast() {
    }

    public static synchronized CustomToast getInstance() {
        if (instance == null) {
            instance = new CustomToast();
        }
        return instance;
    }

    public void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public void show(Context context, String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(BACKGROUND_COLOR);
        background.setCornerRadius(CORNER_DP * density);
        TextView textView = new TextView(context);
        textView.setBackgroundDrawable(background);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TEXT_SIZE_SP);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) (PADDING_H_DP * density), (int) (PADDING_V_DP * density),
                (int) (PADDING_H_DP * density), (int) (PADDING_V_DP * density));
        textView.setText(message);
        toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
