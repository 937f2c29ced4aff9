/*
 * Static helpers that tint the status bar area by adding a plain colored view to the activity's
 * content container, with the view as tall as the system status bar dimension.
 */
package com.midevan.market.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

	/**
	 * 默认着色
	 */
	private static final int DEFAULT_COLOR = Color.parseColor("#71c800");
	/**
	 * 使用默认色
	 */
	private static final int USE_DEFAULT_COLOR = -1;


	/**
	 * 为状态栏着色
	 * @param activity 目标活动
	 * @param color 状态栏色值
	 */
	public static void setStatusBarColor(Activity activity, int color) {

		// Below KitKat the method returns without adding anything.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}

		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

		// -1 selects the default color, so passing -1 (opaque white as an ARGB int) also yields
		// the default.
		int statusBarColor = color == USE_DEFAULT_COLOR ? DEFAULT_COLOR : color;

		View statusView = new View(activity);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(activity));

		statusView.setBackgroundColor(statusBarColor);

		// Each call appends one more view after the content's existing children.
		contentView.addView(statusView, layoutParams);
	}

	public static void setStatusBarColor(Activity activity) {
		StatusBarUtil.setStatusBarColor(activity, USE_DEFAULT_COLOR);
	}


	/**
	 * 获取通知栏高度
	 * @param context 上下文
	 * @return 通知栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the dimension is not found, the identifier is 0 and the height stays 0.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
